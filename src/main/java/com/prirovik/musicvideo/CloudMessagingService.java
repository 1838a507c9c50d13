/*
 * Firebase messaging service that adds no overrides, so the library's default handling applies.
 */
package com.prirovik.musicvideo;

import com.google.firebase.messaging.FirebaseMessagingService;

public class CloudMessagingService extends FirebaseMessagingService {
}
