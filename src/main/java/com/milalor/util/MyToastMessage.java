/*
 * Shows short messages as toasts centered on the screen, in three forms: plain, with recolored
 * text, and with recolored text plus an animation. All three public methods share static state:
 * the current toast, the chosen colors and the application context. Each call cancels or replaces
 * the previous toast, builds a new one, stores the color, then passes the toast's view to a
 * private helper. That helper sets the gravity, walks the view tree to apply color or animation,
 * and shows the toast.
 */
package com.milalor.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.pellaro.digitalcatalogue.R;

public class MyToastMessage {

	/**
	 * The one toast shared by every call; each display method overwrites it, so only the latest
	 * message can be cancelled.
	 */
	static Toast toast;
	static int bcolor;
	static int tcolor;
	static Context mycontext;

	static Animation in_from_left;

	@SuppressLint("ShowToast")
	public static void displayMessage(int backcolor, String message, int duration,
			Context context) {

		// The application context is kept rather than the caller's, so the static field does not
		// hold an activity.
		mycontext = context == null ? null : context.getApplicationContext();
		try {
			// On the first call toast is still null; the exception is swallowed and the new toast
			// is built anyway.
			toast.cancel();
		}
		catch(Exception ex) {}

		try {
			toast = Toast.makeText(mycontext, message, duration);
			bcolor = backcolor;
			View view = toast.getView();
			customView(view);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("ShowToast")
	public static void displayMessageWithAnimation(int textcolor, String message, int duration,
			Context context) {

		mycontext = context == null ? null : context.getApplicationContext();
		try {
			// Close if already shown
			try {
				// Only a toast whose view is on screen is cancelled; any failure while checking is
				// just printed.
				if(toast != null && toast.getView().isShown()){
                    toast.cancel();
                }
			}
			catch(Exception ex) {
				try {
					ex.printStackTrace();
				}
				catch(Exception ex2) {}
			}
			toast = Toast.makeText(mycontext, message, duration);
			tcolor = textcolor;
			View view = toast.getView();
			// A text color of 0 selects the toast_text color resource, so fully transparent black
			// cannot be requested; any other int is used as given.
			if(tcolor == 0) {
				tcolor = mycontext.getResources().getColor(R.color.toast_text);
			}
			
			customViewWithAnimation(view);
		} catch (Exception e) {
			try {
				e.printStackTrace();
			}
			catch(Exception ex) {}
		}
	}

	@SuppressLint("ShowToast")
	public static void displayMessageWithTextColor(int textcolor, String message, int duration,
			Context context) {

		mycontext = context == null ? null : context.getApplicationContext();
		try {
			// Close if already shown
			try {
				if(toast != null && toast.getView().isShown()){
                    toast.cancel();
                }
			}
			catch(Exception ex) {
				try {
					ex.printStackTrace();
				}
				catch(Exception ex2) {}
			}
			
			toast = Toast.makeText(mycontext, message, duration);
			tcolor = textcolor;
			View view = toast.getView();
			if(tcolor == 0) {
				tcolor = mycontext.getResources().getColor(R.color.toast_text);
			}
			
			customViewWithTextColor(view);
		} catch (Exception e) {
			try {
				e.printStackTrace();
			}
			catch(Exception ex) {}
		}
	}

	private static void customView(View view) {
		try {
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void customViewWithTextColor(View myview) {
		try {
			toast.setGravity(Gravity.CENTER, 0, 0);
			
			// Walks the view tree depth first and colors every TextView it finds; each recursive
			// call also sets gravity and calls show on the same toast.
			if (myview instanceof TextView) {
				((TextView) myview).setTextColor(tcolor);
            } else if (myview instanceof ViewGroup) {
            	ViewGroup group = (ViewGroup)myview;
            	for (int i=0, n=group.getChildCount(); i<n; ++i) {
            		View child= group.getChildAt(i);
            		customViewWithTextColor(child);
            	}
            }

			toast.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void customViewWithAnimation(View myview) {
		try {
			// Reloaded on every recursive call, so each TextView gets its own instance, and the
			// static field keeps only the last one.
			in_from_left= AnimationUtils.loadAnimation(mycontext,R.anim.in_from_left);
			
			toast.setGravity(Gravity.CENTER, 0, 0);
			
			if (myview instanceof TextView) {
				myview.startAnimation(in_from_left);
				((TextView) myview).setTextColor(tcolor);
            } else if (myview instanceof ViewGroup) {
            	ViewGroup group = (ViewGroup)myview;
            	for (int i=0, n=group.getChildCount(); i<n; ++i) {
            		View child= group.getChildAt(i);
            		customViewWithAnimation(child);
            	}
            }

			toast.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
