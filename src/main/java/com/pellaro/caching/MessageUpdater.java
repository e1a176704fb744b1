/*
 * Sends progress to a Handler as an int under "total". incrementCalculator must run first to set
 * the shared AppProperty.increment, while errorMsg sends 111111 instead.
 */
package com.pellaro.caching;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.pellaro.dclist.AppProperty;

public class MessageUpdater {

    public static String dashbResponse = "dbr";

    public static void messageUpdater(Handler progressHandler) {
        Message msg = progressHandler.obtainMessage();
        Bundle b = new Bundle();
        b.putInt("total", AppProperty.increment);
        msg.setData(b);
        progressHandler.sendMessage(msg);
    }

    public static void incrementCalculator(int categoryCount){
        // Integer division: 3 categories gives 33, and 0 throws ArithmeticException.
        AppProperty.increment = 100/categoryCount;
    }

    public static void errorMsg(Handler progressHandler) {
        Message msg = progressHandler.obtainMessage();
        Bundle b = new Bundle();
        b.putInt("total", 111111);
        msg.setData(b);
        progressHandler.sendMessage(msg);
    }
}
