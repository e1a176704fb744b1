/*
 * Shows the stores from AppProperty.storeList as markers on a Google Map around the device's
 * current location and returns the store the user picks to the caller. onCreate prepares the
 * location request and Play services client and asks for the map asynchronously. onStart connects
 * the client and checks location settings. Once the client is connected, location updates start.
 * Each location fix and the map-ready callback redraw through updateUI, which clears the map and
 * adds a MyLocation marker and one marker per store. Tapping a store marker opens its info window,
 * and tapping that window finishes with STORE_DETAILS and STORE_ID extras; the MyLocation marker
 * is excluded from both steps.
 */
package com.pellaro.digitalcatalogue;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.LocateUs;
import com.milalor.util.DisplayDebugMessage;

import java.util.ArrayList;

/**
 * Display Store details to user and allow him to select store based on their current location
 */

public class SelectStoreActivity extends AppCompatActivity implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener, View.OnClickListener, LocationListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Map fragment from the layout; its getMapAsync call in init leads to onMapReady.
     */
    MapFragment mapFragment;
    /**
     * Code used in requesting runtime permissions.
     */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 100;
    /**
     * Constant used in the location settings dialog.
     */
    private static final int REQUEST_LOCATION = 108;
    /**
     * Result extra holding the tapped marker's title and snippet joined by a space.
     */
    public static final String STORE_DETAILS = "store_details";
    /**
     * Result extra holding the id of the store whose trimmed name matches the tapped marker's
     * title; it is left out when no store matches.
     */
    public static final String STORE_ID = "store_id";

    /**
     * Used here only to apply the asset font to a view tree, both for the activity layout and for
     * the popup layout built in createMarker.
     */
    WebServices wsObj = new WebServices();
    GoogleMap mgoogleMap;

    Button mBTNMapOk;
    /**
     * Copy of AppProperty.storeList taken in onCreate; markers are built from it and the
     * info-window click looks store ids up in it.
     */
    ArrayList<LocateUs> plotModelArrayList;
    /**
     * Point at views of the popup layout most recently inflated in createMarker; buildMarker
     * writes city and country text into them.
     */
    TextView textview1, textview2;
    private int count;

    public static final String TAG = "MapActivity";
    private int mSelectecType;
    private ActionBar mActionBar;

    private GoogleApiClient mGoogleApiClient;
    /**
     * User position as a LatLng, set in onLocationChanged and updateUI; it is the MyLocation
     * marker position and the circle centre, so both drawing paths need it set first.
     */
    private LatLng mMyLocation;
    private LocationRequest mLocationRequest;
    /**
     * Last fix from the fused provider; stays null until the first onLocationChanged, and updateUI
     * draws nothing while it is null.
     */
    private Location mCurrentLocation;
    private Context mContext;

    /**
     * 60,000 ms between requested updates, while FASTEST_INTERVAL accepts updates as often as
     * every 1,000 ms when they become available sooner.
     */
    private static final long INTERVAL = 1000 * 60 * 1; //1 minute
    private static final long FASTEST_INTERVAL = 1000 * 1; // 1 second

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_store);
        this.mContext = this;
        // Play services is needed for both the map and the location client; when it is missing,
        // the check has already shown the platform error dialog before this toast.
        if (!isGooglePlayServicesAvailable()) {
            Toast.makeText(mContext, "Google Play Service Not Available", Toast.LENGTH_SHORT).show();
            finish();
        }
        // The request is built before the client and before turnGPSOn or startLocationUpdates read
        // it; init then asks for the map, which may become ready before or after the first fix.
        createLocationRequest();
        buildGoogleApiClient();
        init();
        getStoreDetails();
        setFont();
    }

    private void setFont() {
        // Needs MainActivity.activity to be set, since its assets supply the font named by
        // AppProperty.fontStyle; the font is applied to the view tree under R.id.parent.
        Typeface mFont = Typeface.createFromAsset(MainActivity.activity.getAssets(), AppProperty.fontStyle);
        ViewGroup root = (ViewGroup) findViewById(R.id.parent);
        wsObj.setFont(root, mFont);
    }

    private void getStoreDetails() {
        plotModelArrayList = new ArrayList<>();
        // addAll copies the entries, so later changes to AppProperty.storeList do not reach the
        // markers drawn here.
        plotModelArrayList.addAll(AppProperty.storeList);
    }

    private void init() {
        mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        // Falls back to 1 when the caller sent no TYPE extra.
        mSelectecType = getIntent().getIntExtra("TYPE", 1);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        LinearLayout mToolbarLayout = (LinearLayout) findViewById(R.id.toolbar_layout);
        // Only the toolbar's inner layout is hidden; the Toolbar itself still serves as the action
        // bar.
        mToolbarLayout.setVisibility(View.GONE);
        setSupportActionBar(mToolbar);
        mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setTitle(R.string.select_store);
            mToolbar.setTitleTextColor(ContextCompat.getColor(mContext, R.color.actionbar_text));
            mActionBar.setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The back arrow is tinted with the action bar text colour using SRC_ATOP, so it
            // matches the title.
            Drawable upArrow = ContextCompat.getDrawable(mContext, R.drawable.ic_action_back);
            upArrow.setColorFilter(ContextCompat.getColor(mContext, R.color.actionbar_text), PorterDuff.Mode.SRC_ATOP);
            getSupportActionBar().setHomeAsUpIndicator(upArrow);
        }
    }

    /*
    * On Map Ready callback get google map object and set up marker handling
    * */
    @Override
    public void onMapReady(GoogleMap googleMap) {

        // Stored so the location callbacks can draw on the map; until then onLocationChanged only
        // records the fix.
        mgoogleMap = googleMap;
        // The info window adapter and click listener are set before any marker exists, so every
        // marker drawn later uses them.
        customWindow();

        mgoogleMap.isMyLocationEnabled();
        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        mgoogleMap.setOnMarkerClickListener(this);
        // Handles a fix that arrived before the map was ready: if one is stored, updateUI draws it
        // now.
        updateUI();


    }

    @Override
    public boolean onMarkerClick(final Marker marker) {
        // MyLocation is the title given to the user's own marker in moveMapToMyLocation, so only
        // store markers open an info window.
        if (!marker.getTitle().equalsIgnoreCase("MyLocation")) {
            marker.showInfoWindow();
        }


        // Returning true consumes the tap, so the map's default marker handling does not run;
        // store info windows are opened explicitly above.
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {
        // Determine which request we're responding to
        if (requestCode == REQUEST_LOCATION) {
            // If the request was accepted...
            if (resultCode == RESULT_OK) {
                // Only a message is shown here; updates begin from onConnected or onResume once
                // the client is connected.
                Toast.makeText(this, "Fetching location please wait...", Toast.LENGTH_SHORT).show();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds a GoogleApiClient. Uses the {@code #addApi} method to request the
     * LocationServices API.
     */
    synchronized void buildGoogleApiClient() {
        // This activity receives both connection callbacks and failures; the client is connected
        // in onStart and disconnected in onStop.
        mGoogleApiClient = new GoogleApiClient.Builder(mContext)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    /**
     * Sets up the location request with high accuracy priority, a one minute update
     * interval and a one second fastest interval.
     */
    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(INTERVAL);
        mLocationRequest.setFastestInterval(FASTEST_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * Check if the device's location settings are adequate for the app's needs using the
     * {@link com.google.android.gms.location.SettingsApi#checkLocationSettings(GoogleApiClient,
     * LocationSettingsRequest)} method, with the results provided through a {@code PendingResult}.
     */
    public void turnGPSOn() {

        if (mGoogleApiClient != null) {
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                    .addLocationRequest(mLocationRequest);
            // Marks location as needed to continue, which the settings dialog reflects in its
            // wording.
            builder.setAlwaysShow(true);
            PendingResult<LocationSettingsResult> result =
                    LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
            result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                @Override
                public void onResult(LocationSettingsResult result) {
                    final Status status = result.getStatus();
                    switch (status.getStatusCode()) {
                        case LocationSettingsStatusCodes.SUCCESS:
                            // All location settings are satisfied. The client can initialize location
                            // requests here.
                            if (mGoogleApiClient.isConnected()) {
                                startLocationUpdates();
                            }
                            break;
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            // Location settings are not satisfied. But could be fixed by showing the user
                            // a dialog.
                            try {
                                // Show the dialog by calling startResolutionForResult(),
                                // and check the result in onActivityResult().
                                status.startResolutionForResult(SelectStoreActivity.this, REQUEST_LOCATION);
                            } catch (IntentSender.SendIntentException e) {
                                // Ignore the error.
                            }
                            break;
                        case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                            // Location settings are not satisfied. However, we have no way to fix the
                            // settings so we won't show the dialog.
                            break;
                    }
                }
            });
        }
    }

    /**
     * Check if GPS enabled or not
     *
     * @return true : GPS Not enabled
     * false : GPS Enabled
     */
    public boolean noLocation() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked, so network location being on still counts as no
        // location here.
        boolean gps_enabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return !gps_enabled;
    }

    /**
     * Method to verify google play services on the device
     * */
    private boolean isGooglePlayServicesAvailable() {
        // Any status other than SUCCESS shows the Play services error dialog, with request code 0,
        // before returning false.
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(mContext);
        if (status == ConnectionResult.SUCCESS) {
            return true;
        } else {
            GooglePlayServicesUtil.getErrorDialog(status, this, 0).show();
        }
        return false;
    }

    protected void startLocationUpdates() {
        // Either fine or coarse permission is enough; with neither, no updates are requested and
        // no permission prompt is made here.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // This activity is the listener, so fixes arrive in onLocationChanged at the intervals
            // set in createLocationRequest.
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        }

    }

    /**
     * Moving the camera view on map
     */
    private void moveMapToMyLocation(final double pLatitude, final double pLongitude) {
        DisplayDebugMessage.show("INSIDE");
        // Clearing first removes the previous MyLocation marker, circles and store markers, so
        // each redraw starts from an empty map instead of stacking duplicates.
        mgoogleMap.clear();
        MarkerOptions markerOptions0 = new MarkerOptions();

        // Uses mMyLocation rather than the parameters, so mMyLocation must be set before this
        // call, as updateUI does.
        markerOptions0.position(mMyLocation);

        markerOptions0.title("MyLocation");// Title for Your Location Marker
        markerOptions0.snippet("India");// Address for Your Location marker.
        markerOptions0.icon(BitmapDescriptorFactory
                .fromResource(R.mipmap.ic_my_location));

        try {
            mgoogleMap.addMarker(markerOptions0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Zoom 5 gives a wide view; buildMarker then starts its own camera animation for each
        // store right after.
        mgoogleMap.animateCamera(CameraUpdateFactory
                .newLatLngZoom(new LatLng(pLatitude, pLongitude), 5f));
        // Adds one marker per stored store onto the freshly cleared map.
        createMarker(plotModelArrayList, 20.0, new LatLng(pLatitude, pLongitude));
    }

    /**
     * The same listener serves both buttons, so it must tell OK from Cancel by the button id it
     * receives; on Lollipop and later the Material light alert theme is used.
     */
    private void showDialogOK(String message, DialogInterface.OnClickListener okListener) {
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(this);
        }
        builder.setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", okListener)
                .create()
                .show();
    }


    private void customWindow() {
        mgoogleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker arg0) {
                // Returning null keeps the default window frame and fills it with the view from
                // getInfoContents.
                return null;
            }

            @Override
            public View getInfoContents(Marker arg0) {
                // A fresh popup view is inflated for every info window and shows the marker's
                // title and snippet; for stores, the snippet is address, city and email on three
                // lines.
                View v = getLayoutInflater().inflate(
                        R.layout.map_popup_locateus, null);

                arg0.getPosition();
                TextView tvLat = (TextView) v.findViewById(R.id.tv_1);
                TextView tvLng = (TextView) v.findViewById(R.id.tv_2);

                tvLat.setText(arg0.getTitle());
                tvLng.setText(arg0.getSnippet());

                return v;
            }
        });
        mgoogleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {

                if (!marker.getTitle().equalsIgnoreCase("MyLocation")) {
                    Intent intent = new Intent();
                    // The snippet already holds line breaks, so this value is the store name
                    // followed by its multi-line details.
                    intent.putExtra(STORE_DETAILS, marker.getTitle() + " " + marker.getSnippet());
                    for (LocateUs mLocateUs : plotModelArrayList) {
                        // Titles were set from trimmed store names in buildMarker, so the same
                        // trim is applied here; if several stores share a name, the last match's
                        // id wins.
                        if (mLocateUs.getStoreName().trim().equalsIgnoreCase(marker.getTitle())) {
                            intent.putExtra(STORE_ID, mLocateUs.getStoreId());
                        }
                    }
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    /**
     * Get zoom level for marker
     *
     * @param circle : Circle display on map
     * @return : zoom level
     */
    public int getZoomLevel(Circle circle) {
        // With a null circle the result is just the added 4.
        int zoomLevel = 0;
        int i = 4;
        if (circle != null) {
            double radius = circle.getRadius();
            double scale = radius / 500;
            // Takes 16 minus the base-2 log of radius/500 and casts toward zero. For the 50,000 m
            // circle in buildMarker: scale is 100, log2(100) is about 6.64, 16 - 6.64 = 9.36, cast
            // gives 9, and 9 + 4 returns 13.
            zoomLevel = (int) (16 - Math.log(scale) / Math.log(2));
        }
        return zoomLevel + i;
    }

    /**
     * Runs once per store; each call adds another transparent 50,000 m circle centred on the user
     * and animates the camera to it, so the last store's call sets the final view. The map and
     * mMyLocation must already exist.
     */
    public void buildMarker(LocateUs plotModel) {
        // Writes into the popup views that createMarker stored in textview1 and textview2.
        textview1.setText(plotModel.getCityName());
        textview2.setText(R.string.india);
        CircleOptions circleOptions = new CircleOptions();
        circleOptions.center(mMyLocation);
        circleOptions.radius(50000);
        circleOptions.strokeColor(Color.TRANSPARENT);
        circleOptions.strokeWidth(0);
        Circle circle = mgoogleMap.addCircle(circleOptions);
        // Your Location cam animation
        mgoogleMap.animateCamera(CameraUpdateFactory
                .newLatLngZoom(mMyLocation, getZoomLevel(circle)));
        MarkerOptions markerOptions0 = new MarkerOptions();
        markerOptions0.position(plotModel.getLatLng());
        // The trimmed name becomes the title, which the info-window click later compares with each
        // store's trimmed name.
        markerOptions0.title(plotModel.getStoreName().trim());
        // Address, city and email, each trimmed, are joined with newlines; a null field would
        // throw on trim.
        markerOptions0.snippet(plotModel.getAddress().trim() + "\n" + plotModel.getCityName().trim() + "\n" + plotModel.getEmail().trim());
        markerOptions0.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker));
        // An exception from addMarker is printed and the loop goes on to the next store.
        try {
            mgoogleMap.addMarker(markerOptions0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    * update UI based on latitude lognitude received
    * */
    private void updateUI() {
        // Needs both a fix and a ready map; whichever of onMapReady, onConnected or
        // onLocationChanged finds both present does the drawing.
        if (mCurrentLocation != null && mgoogleMap != null) {
            String.valueOf(mCurrentLocation.getLatitude());
            String.valueOf(mCurrentLocation.getLongitude());
            // mMyLocation must be set before moveMapToMyLocation, which places the MyLocation
            // marker and the circles from it.
            mMyLocation = new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude());
            moveMapToMyLocation(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude());

        }

    }

    @SuppressLint("InflateParams")
    public void createMarker(ArrayList<LocateUs> plotModels, double km, LatLng location) {
        // A new popup layout is inflated on every call and given the asset font; its two text
        // views are kept in the fields buildMarker writes to.
        final View contentView = getLayoutInflater().inflate(R.layout.map_popup_locateus, null, false);
        Typeface mFont = Typeface.createFromAsset(MainActivity.activity.getAssets(), AppProperty.fontStyle);
        ViewGroup root = (ViewGroup) contentView.findViewById(R.id.parent);
        wsObj.setFont(root, mFont);
        textview1 = (TextView) contentView.findViewById(R.id.tv_1);
        textview2 = (TextView) contentView.findViewById(R.id.tv_2);

        count = 0;

        // An empty store list leaves only the MyLocation marker on the map.
        for (LocateUs plotModel : plotModels) {
            buildMarker(plotModel);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onConnected(Bundle bundle) {
        // Updates are requested as soon as the client connects; updateUI then draws only if a fix
        // and the map are already present.
        startLocationUpdates();
        updateUI();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onLocationChanged(Location location) {
        mCurrentLocation = location;
        mMyLocation = new LatLng(location.getLatitude(), location.getLongitude());
        // Before the map is ready the fix is only stored; onMapReady draws it later through
        // updateUI.
        if (mgoogleMap == null) {
            return;
        }
        // The markers added here are cleared by the updateUI call that follows, which redraws the
        // user marker and every store again.
        createMarker(plotModelArrayList, 20.0, new LatLng(location.getLatitude(), location.getLongitude()));
        updateUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts updates when the activity resumes with the client still connected; on first
        // start onConnected does this instead.
        if (mGoogleApiClient.isConnected()) {
            startLocationUpdates();
        }
    }

    @Override
    public void onStart() {
        // connect returns before the connection completes, so turnGPSOn runs first and onConnected
        // starts the updates.
        mGoogleApiClient.connect();
        turnGPSOn();
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Disconnecting here pairs with the connect call in onStart.
        mGoogleApiClient.disconnect();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //respond to menu item selection
        if (item.getItemId() == android.R.id.home) {
            // Finishing without setResult returns RESULT_CANCELED, so no store is chosen.
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }


}
