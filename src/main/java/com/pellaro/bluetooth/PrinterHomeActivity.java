/*
 * Hosts the printer home screen. It builds the sticker and label dialogs once, joins the header,
 * body and footer texts from the starting Intent into AppProperty.printText, and wires each
 * button. printone opens StickerOne, printLabel opens PrintLabel, and connectPrinter starts
 * PrintMainActivity. Each touch handler paints its button with the theme color and returns false
 * so the click handler still runs. The Logout menu item ends the whole process.
 */
package com.pellaro.bluetooth;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.pellaro.dclist.AppProperty;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.listner.ActionPrintListner;

public class PrinterHomeActivity extends Activity {

    /**
     * Both dialogs are created once in onCreate and reused on every press, so text typed into them
     * remains between openings while this activity lives.
     */
    StickerOne actPopUp;
    PrintLabel printLabelPopUp;
    private Button connectPrinter, printone, printtwo, printLabel;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        connectPrinter = (Button) findViewById(R.id.onlinelogin);
        printone = (Button) findViewById(R.id.printone);
        printtwo = (Button) findViewById(R.id.printtwo);
        printLabel = (Button) findViewById(R.id.printLabel);
        // The listener passed here takes no action on any callback.
        actPopUp = new StickerOne(
                PrinterHomeActivity.this, new ActionPrintListner() {

            @Override
            public void onPrint() {
            }

            @Override
            public void onDone(String mobile) {
            }

            @Override
            public void onConnectPrinter(boolean isConnect) {

            }

            @Override
            public void onCancel() {

            }
        });
        // Non-cancelable dialogs ignore back and outside touches by default; PrintLabel still
        // closes on back through its own onKeyDown.
        actPopUp.setCancelable(false);
        printLabelPopUp = new PrintLabel(
                PrinterHomeActivity.this);
        printLabelPopUp.setCancelable(false);
        Intent intent = getIntent();
        // getStringExtra returns null for an absent extra, and concatenation turns null into the
        // text "null". Header H, body P and footer F give "H\nP\nF".
        String print_text = intent.getStringExtra("PRINT_TEXT");
        String header_text = intent.getStringExtra("HEADER_TEXT");
        String footer_text = intent.getStringExtra("FOOTER_TEXT");
        AppProperty.printText = header_text + "\n" + print_text + "\n" + footer_text;

        // Like the other touch handlers here, this returns false so the event is not consumed and
        // the click listener below still fires.
        printone.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {

                if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
                    ((Button) findViewById(R.id.printone))
                            .setBackgroundColor(getResources().getColor(
                                    R.color.app_theme));
                }
                if (arg1.getAction() == MotionEvent.ACTION_UP) {
                    ((Button) findViewById(R.id.printone))
                            .setBackgroundColor(getResources().getColor(
                                    R.color.app_theme));
                }

                return false;
            }
        });
        printLabel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // show() runs PrintLabel.onCreate only on the first call, so stored settings load
                // once per dialog instance.
                printLabelPopUp.show();

            }
        });

        printLabel.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {

                if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
                    ((Button) findViewById(R.id.printLabel))
                            .setBackgroundColor(getResources().getColor(
                                    R.color.app_theme));
                }
                if (arg1.getAction() == MotionEvent.ACTION_UP) {
                    ((Button) findViewById(R.id.printLabel))
                            .setBackgroundColor(getResources().getColor(
                                    R.color.app_theme));
                }

                return false;
            }
        });

        printone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                actPopUp.show();

            }
        });
        printtwo.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {

                if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
                    ((Button) findViewById(R.id.printtwo))
                            .setBackgroundColor(getResources().getColor(
                                    R.color.app_theme));
                }
                if (arg1.getAction() == MotionEvent.ACTION_UP) {
                    ((Button) findViewById(R.id.printtwo))
                            .setBackgroundColor(getResources().getColor(
                                    R.color.app_theme));
                }

                return false;
            }
        });
        printtwo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


            }
        });

        connectPrinter.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {

                if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
                    ((Button) findViewById(R.id.onlinelogin))
                            .setBackgroundColor(getResources().getColor(
                                    R.color.app_theme));
                }
                if (arg1.getAction() == MotionEvent.ACTION_UP) {
                    ((Button) findViewById(R.id.onlinelogin))
                            .setBackgroundColor(getResources().getColor(
                                    R.color.app_theme));
                }

                return false;
            }
        });
        connectPrinter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // If the activity cannot start, the error is only logged and the user stays on
                // this screen.
                try {
                    Intent intent = new Intent(
                            PrinterHomeActivity.this,
                            PrintMainActivity.class);
                    startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // Item id 0 is the Logout entry matched in onOptionsItemSelected.
        menu.add(0, 0, 0, "Logout");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);

        switch (item.getItemId()) {
            // Logout finishes this activity, then ends the whole process with status 0, taking any
            // other activities and open dialogs with it.
            case 0:
                finish();
                System.runFinalizersOnExit(true);
                System.exit(0);
                break;

        }

        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Android calls this instead of recreating the activity only for changes the manifest says
        // it handles; neither orientation branch below acts.
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

        }

    }

}
