/*
 * Detects when a BehaviorScrollView stops scrolling by polling its horizontal scroll every 10 ms.
 * Each matching message compares scrollX with the stored scrollOffset. A change stores the new
 * value and queues another check, and two equal readings in a row fire onScrollEnd.
 */
package com.quatatro.common.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ScrollSettleHandler extends Handler {
	final BehaviorScrollView scrollView;

	ScrollSettleHandler(BehaviorScrollView behaviorScrollView, Looper looper) {
		super(looper);
		scrollView = behaviorScrollView;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		if (msg.what == scrollView.messageWhat) {
			final BehaviorScrollView messageView = (BehaviorScrollView) msg.obj;
			final int scrollX = messageView.getScrollX();
			if (this.scrollView.scrollOffset != scrollX) {
				this.scrollView.scrollOffset = scrollX;
				this.scrollView.handler.sendMessageDelayed(
						obtainMessage(this.scrollView.messageWhat, messageView), 10);
			} else if (this.scrollView.scrollListener != null) {
				this.scrollView.scrollListener.onScrollEnd(this.scrollView);
			}
		}
	}
}
