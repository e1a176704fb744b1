/*
 * Sets up process-wide state at startup and holds static singletons that any screen can reach.
 * onCreate installs a default cookie manager, stores the application context for getAppContext,
 * configures the image loader, creates AppFeatures and seeds two grid-column preferences. For
 * Bluetooth, getBluetoothSocket creates one RFCOMM socket for the stored device, run connects it
 * and posts a toast through mHandler, and closeSocket closes and clears it so the next request
 * makes a new socket. All static fields are shared by the whole process.
 */
package com.pellaro.digitalcatalogue;

import android.app.ActivityManager;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.multidex.MultiDex;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.L;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Customer;
import com.milalor.util.AppFeatures;
import com.milalor.util.PreferenceManager;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class UILApplication extends Application implements Runnable{

    public static BluetoothAdapter mBluetoothAdapter;
    public static BluetoothSocket mBluetoothSocket;
    public static BluetoothDevice mBluetoothDevice;
	public static ArrayList<Customer> mAppCustomerList = new ArrayList<Customer>();
	public static AppFeatures mAppFeatures;
	private static Context context;
    // Serial Port Profile UUID
    public static UUID applicationUUID = UUID
            .fromString("00001101-0000-1000-8000-00805F9B34FB");
	private Tracker mTracker;
	/**
	 * The no-argument Handler binds to the looper of the thread that builds the Application, the
	 * main thread, so the toast posted from run appears there even when run executes on a worker.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Toast.makeText(UILApplication.getAppContext(), "Device Connected",
					Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * Null until onCreate assigns it.
	 */
	public static Context getAppContext() {
		return UILApplication.context;
	}

	/**
	 * Thread priority NORM_PRIORITY - 2 is 3; LIFO loads the most recently requested images first;
	 * disk-cache files are named by MD5; only one size of each image is kept in memory.
	 */
	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
			.threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory()
			.diskCacheFileNameGenerator(new Md5FileNameGenerator())
			.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		ImageLoader.getInstance().init(config);
		L.writeDebugLogs(false);
	}
		
		
	@Override
	protected void attachBaseContext(Context base) {
	    super.attachBaseContext(base);
	    // MultiDex must be installed here, before onCreate, so classes in secondary dex files can
	    // load.
	    MultiDex.install(this);
	}

	@Override
	public void onCreate() {
		// Becomes the default cookie handler for HttpURLConnection, so cookies carry across
		// requests for the life of the process.
		CookieManager cookieManager = new CookieManager();
        CookieHandler.setDefault(cookieManager);
		context = getApplicationContext();
		initImageLoader(context);
		mAppFeatures = new AppFeatures();
		// A stored 0 is replaced by -1 and any nonzero value is left as it is; the same holds for
		// depGridcoloumn below.
		if (PreferenceManager.getIntPreference(UILApplication.this, "catGridcoloumn") == 0){
			PreferenceManager.setIntPreference(UILApplication.this, "catGridcoloumn", -1);
		}
		
		if (PreferenceManager.getIntPreference(UILApplication.this, "depGridcoloumn") == 0){
			PreferenceManager.setIntPreference(UILApplication.this, "depGridcoloumn", -1);
		}
		super.onCreate();
	}
	
	public Tracker getDefaultTracker() {
        // Created on first call and then reused; a local dispatch period of 1800 seconds sends
        // hits every 30 minutes.
        if (mTracker == null){
        	GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            analytics.setLocalDispatchPeriod(1800);
            mTracker = analytics.newTracker(ClientConfig.TRACKER_ID);
            mTracker.enableExceptionReporting(true);
            mTracker.enableAdvertisingIdCollection(true);
            mTracker.enableAutoActivityTracking(true);
        }
		return mTracker;
    }
	
	public static AppFeatures getAppFeatures(){
		if (UILApplication.mAppFeatures == null){
			UILApplication.mAppFeatures = new AppFeatures();
		}
		return UILApplication.mAppFeatures;
	}
	
	/**
	 * Requires onCreate to have set context; a null process list gives false.
	 */
	public static boolean isAppOnForeground() {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		if (appProcesses == null) {
			return false;
		}
		final String packageName = context.getPackageName();
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
					&& appProcess.processName.equals(packageName)) {
				return true;
			}
		}
		return false;
	}
	
	public static void setAppFeatures(AppFeatures appFeatures){
		mAppFeatures = appFeatures;
	}
	
	public static ArrayList<Customer> getCustomers(){
		if (UILApplication.mAppCustomerList == null){
			UILApplication.mAppCustomerList = new ArrayList<Customer>();
		}
		return UILApplication.mAppCustomerList;
	}
	
	public static void setCustomers(ArrayList<Customer> customerlist){
		// A new list is filled with the caller's elements, so later changes to the caller's list
		// are not seen here; a null argument throws.
		UILApplication.mAppCustomerList = new ArrayList<Customer>();
		UILApplication.mAppCustomerList.addAll(customerlist);
	}

    public static void setBluetoothAdapter(BluetoothAdapter bluetoothAdapter){
        UILApplication.mBluetoothAdapter = bluetoothAdapter;
    }

    public static BluetoothAdapter getBlueTooth(){
        if (UILApplication.mBluetoothAdapter == null){
            // Filled lazily; getDefaultAdapter returns null on a device without Bluetooth, so
            // callers can still get null.
            UILApplication.mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        return  UILApplication.mBluetoothAdapter;
    }

    /**
     * A non-null device replaces the stored one, but the socket is created once and then reused
     * until closeSocket clears it. If creation fails, the caller gets null.
     */
    public static BluetoothSocket getBluetoothSocket(BluetoothDevice bluetoothDevice){
        if (bluetoothDevice != null)
            mBluetoothDevice = bluetoothDevice;
        if (UILApplication.mBluetoothSocket == null){
            try {
                // On the very first call a device must be passed, since otherwise mBluetoothDevice
                // is still null here.
                mBluetoothSocket = mBluetoothDevice.createRfcommSocketToServiceRecord(applicationUUID);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return mBluetoothSocket;
    }

    @Override
    public void run() {

        try {
            mBluetoothAdapter.cancelDiscovery();
            mBluetoothSocket.connect();
            mHandler.sendEmptyMessage(0);
        } catch (IOException eConnectException) {
            Log.d("TAG", "CouldNotConnectToSocket", eConnectException);
            // A failed connect closes and clears the socket, so the next getBluetoothSocket builds
            // a fresh one.
            closeSocket();
        }
    }


    public static void closeSocket() {

        try {
            if (mBluetoothSocket != null )
                mBluetoothSocket.close();
            Log.d("TAG", "SocketClosed");
        } catch (IOException ex) {
            Log.d("TAG", "CouldNotCloseSocket");
        }
        // Cleared even when close throws, so a later request never reuses this socket.
        mBluetoothSocket = null;
    }



}
