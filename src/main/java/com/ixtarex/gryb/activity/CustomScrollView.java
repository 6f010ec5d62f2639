/*
 * A ScrollView that never intercepts touches from its children but consumes every event delivered
 * to itself, so children get first chance at gestures while scroll handling still sees down and
 * cancel events.
 */
package com.ixtarex.gryb.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {

	
		public CustomScrollView(Context context) {
			super(context);
		}

		public CustomScrollView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
		}



		@Override
		public boolean onInterceptTouchEvent(MotionEvent ev) {
			// Down and cancel reach the scroll handling, but no touch is ever intercepted
			switch(ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_CANCEL:
					super.onTouchEvent(ev);
					return false;
				default:
					return false;
			}
		}

		@Override
		public boolean onTouchEvent(MotionEvent ev) {
			// Always returning true claims the whole gesture once a touch reaches this view.
			super.onTouchEvent(ev);
			return true;
		}

	}
