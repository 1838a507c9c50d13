/*
 * Concrete view that inherits BaseView's refresh and setState behavior without adding anything.
 */
package com.prirovik.musicvideo.base.impl;

import com.prirovik.musicvideo.base2.BaseView;

public class DefaultView extends BaseView{
}
