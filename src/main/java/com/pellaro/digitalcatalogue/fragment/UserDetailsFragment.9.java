package com.pellaro.digitalcatalogue.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.gson.Gson;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.GstData;
import com.pellaro.digitalcatalogue.MainActivity;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.SelectStoreActivity;
import com.pellaro.digitalcatalogue.instapos.SaveOrderData;
import com.pellaro.digitalcatalogue.instapos.SavedOrder;
import com.milalor.util.PreferenceManager;
import com.milalor.util.Util;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class UserDetailsFragment extends Fragment implements View.OnClickListener, LocationListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, Runnable {

    TextView mTVTotalAmount, mTVTotalCount, textView_nettotal_amount, textView_discount_amount;
    private ProgressDialog progressDialog;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // Both permissions default to granted, so a result that lists only one of them is
                // judged by that one alone.
                Map<String, Integer> perms = new HashMap<>();
                perms.put(Manifest.permission.ACCESS_COARSE_LOCATION, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);
                // An empty result array means the request was interrupted, and nothing is done.
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++) {
                        perms.put(permissions[i], grantResults[i]);
                    }
                    // Location updates start only when both coarse and fine location are granted.
                    if (perms.get(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && perms.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        startLocationUpdates();
                    } else {
                        // This is true when the user denied without choosing never to ask again,
                        // so the request can be shown again after explaining why.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                            showDialogOK("Permission required for this app",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            switch (which) {
                                                case DialogInterface.BUTTON_POSITIVE:
                                                    // Re-requesting with the same code brings the answer
                                                    // back into this method.
                                                    checkAndRequestPermissions(requestCode);
                                                    break;
                                                case DialogInterface.BUTTON_NEGATIVE:
                                                    // Cancel returns to the cart screen, but only if
                                                    // that fragment exists.
                                                    if(MainActivity.queryCartFragment!=null)
                                                    {
                                                        MainActivity activity = (MainActivity) getActivity();
                                                        MainActivity.setFragment(MainActivity.queryCartFragment);
                                                    }
                                                    break;
                                            }
                                        }
                                    });
                        }
                        //permission is denied (and never ask again is  checked)
                        //shouldShowRequestPermissionRationale will return false
                        else {
                            Toast.makeText(getActivity(), "Go to settings and enable permissions", Toast.LENGTH_LONG)
                                    .show();
                        }
                    }
                }
            }
            break;
            // This follows the same flow as code 1, but a grant opens the store picker instead of
            // starting location updates.
            case 101: {
                Map<String, Integer> perms = new HashMap<>();
                perms.put(Manifest.permission.ACCESS_COARSE_LOCATION, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++) {
                        perms.put(permissions[i], grantResults[i]);
                    }
                    if (perms.get(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && perms.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        moveToStoreListActivity();
                    } else {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                            showDialogOK("Permission required for this app",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            switch (which) {
                                                case DialogInterface.BUTTON_POSITIVE:
                                                    checkAndRequestPermissions(requestCode);
                                                    break;
                                                case DialogInterface.BUTTON_NEGATIVE:
                                                    if(MainActivity.queryCartFragment!=null)
                                                    {
                                                        MainActivity activity = (MainActivity) getActivity();
                                                        MainActivity.setFragment(MainActivity.queryCartFragment);
                                                    }
                                                    break;
                                            }
                                        }
                                    });
                        }
                        //permission is denied (and never ask again is  checked)
                        //shouldShowRequestPermissionRationale will return false
                        else {
                            Toast.makeText(getActivity(), "Go to settings and enable permissions", Toast.LENGTH_LONG)
                                    .show();
                        }
                    }
                }
            }
            break;
        }
    }

    private void moveToStoreListActivity() {
        // The picker opens only when there is at least one store; otherwise the grant has no
        // visible effect.
        if( AppProperty.storeList != null && AppProperty.storeList.size() > 0)
        {
            Intent mIntent = new Intent(getActivity(), SelectStoreActivity.class);
            startActivityForResult(mIntent, 124);
        }
    }

    private void showDialogOK(String message, DialogInterface.OnClickListener okListener) {
        // show dialog
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Light_Dialog);
        } else {
            builder = new AlertDialog.Builder(getActivity());
        }
        // One listener serves both buttons and tells them apart by the button id passed to
        // onClick.
        builder.setMessage(message).setPositiveButton("OK", okListener).setNegativeButton("Cancel", okListener).create().show();
    }

    public void showProgressDialogs(String msg) {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(msg);
        // The dialog cannot be cancelled by the user, so it stays until dissmissProgressDialog is
        // called.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void showProgressDialog() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void dissmissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Clearing the field makes repeated calls do nothing and makes isProgressShowing
            // return false.
            progressDialog = null;
        }
    }

    public boolean isProgressShowing() {
        return progressDialog != null ? progressDialog.isShowing() : false;
    }

    private String getPrintTextDaybook() {
        DecimalFormat decformater = new DecimalFormat("0.00");
        String format1 = "%-15s %-4s%-3s %-1s %-7s %s%9s";
        String format2 = "%-6s %-4s %-11s %-14s%-1s%8s";
        String format3 = "%-6s %-4s %-11s %-14s%-1s%9s";

        String value = getString(R.string.underline);
        // replaceAll takes a regex, so the asterisk is escaped; this strips every '*' from the
        // underline resource.
        value = value.replaceAll("\\*", "");
        String printData = value;
        printData = "\n" + printData + String.format(format1, "Particulars", "Qty", "Unt", "x", "Rate", " = ", "Amount\n");
        value = getString(R.string.underline);
        value = value.replaceAll("\\*", "");
        printData += value;
        try {
            int unitKg = 0, unitBag = 0, others = 0;

            for (int j = 0; j < QueryCartFragment.itemData.size(); j++) {
                String itemName = "";
                String itemAmount = "";

                // Names of 15 or more characters become 13 characters plus "..", so they fit the
                // 15-wide column. For example, "Basmati Rice 25kg" (17) prints as "Basmati Rice
                // .." (15).
                if (QueryCartFragment.itemData.get(j).getItemName().length() >= 15) {
                    itemName = QueryCartFragment.itemData.get(j).getItemName().substring(0, 13) + "..";
                } else {
                    itemName = QueryCartFragment.itemData.get(j).getItemName();
                }

                if (QueryCartFragment.itemData.get(j).getItemUnit().equalsIgnoreCase("kg")) {
                    // The quantity must be a whole number here. "1.5" throws, and the outer catch
                    // then returns only the rows built so far, without the unit or subtotal lines.
                    unitKg += Integer.parseInt(QueryCartFragment.itemData.get(j).getItemQty());
                } else if (QueryCartFragment.itemData.get(j).getItemUnit().equalsIgnoreCase("bag")) {
                    unitBag += Integer.parseInt(QueryCartFragment.itemData.get(j).getItemQty());
                } else {
                    others += Integer.parseInt(QueryCartFragment.itemData.get(j).getItemQty());
                }

                double amount = 0.0, totalAmt = 0.0;
                try {
                    // Here the quantity is parsed as a double. If parsing fails, the line amount
                    // stays 0 and the row still prints.
                    double qty = Double.parseDouble(QueryCartFragment.itemData.get(j).getItemQty());
                    amount = Double.parseDouble(QueryCartFragment.itemData.get(j).getItemRate());
                    totalAmt = amount * qty;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // This is the raw double text, e.g. 2 x 12.5 gives "25.0". Values of 14 or more
                // characters are cut to 13 plus "..".
                itemAmount = String.valueOf(totalAmt);

                if (itemAmount.length() >= 14) {
                    itemAmount = itemAmount.substring(0, 13) + "..";
                }

                String printDoc = String.format(format1, itemName,
                        QueryCartFragment.itemData.get(j).getItemQty(),
                        QueryCartFragment.itemData.get(j).getItemUnit(),
                        "x", decformater.format(amount), " = ", itemAmount);

                // This is true for every pass, so each item row starts on a new line.
                if ((QueryCartFragment.itemData.size() - j) != 0)
                    printData += "\n";
                printData += printDoc;
            }

            String itemDoct = String.format(format3, "Kg:", unitKg, "", "", "", "");
            String itemDoctbag = String.format(format3, "Bag:", unitBag, "", "", "", "");
            String itemDoctOthers = String.format(format3, "Others:", others, "", "", "", "");
            StringBuilder builder = new StringBuilder();

            // A unit total line is printed only when that unit's quantity sum is not zero.
            if (unitKg != 0)
                builder.append(itemDoct + "\n");
            if (unitBag != 0)
                builder.append(itemDoctbag + "\n");
            if (others != 0)
                builder.append(itemDoctOthers + "\n");

            // The item count and subtotal come from the on-screen text with the currency symbol
            // removed, not from the rows above.
            String bottomDoct = String.format(format2, "Items:", Util.removeCurrencySymbol(mTVTotalCount.getText().toString().trim()), "", "Sub Total", "= ", Util.removeCurrencySymbol(mTVTotalAmount.getText().toString().trim()));
            String value1 = getString(R.string.underline).replaceAll("\\*", "");
            printData += "\n" + value1;
            printData += "\n"+builder.toString() + bottomDoct;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return printData;
    }

    private String getPrintTextNextaurant() {
        DecimalFormat decformater = new DecimalFormat("0.00");
        double printAmount = 0.0;
        int printItems = 0;
        String format1 = "%-36s %5s %-1s %7s %2s%8s";
        String formatTitle = "%-36s %5s %-1s %7s %2s%9s";
        String format2 = "%-6s %-4s %-14s %-26s%-1s%9s";
        String format2gst = "%-6s %-4s %-14s %-20s%-1s%9s";

        String value = getString(R.string.underline);
        value = value.replaceAll("\\*", "");
        String printData = value;
        printData = "\n" + printData + "\n" + String.format(formatTitle, "Particulars", "Qty", "x", "Rate", "=", "Amount\n");
        value = getString(R.string.underline);
        value = value.replaceAll("\\*", "");
        printData += value;
        try {
            for (int j = 0; j < AppProperty.nextaurantCartData.size(); j++) {
                String itemName = "";

                // Names of 26 or more characters become 25 plus "..", which is 27 characters and
                // fits the 36-wide column.
                if (AppProperty.nextaurantCartData.get(j).getItemName().length() >= 26) {
                    itemName = AppProperty.nextaurantCartData.get(j).getItemName().substring(0, 25) + "..";
                } else {
                    itemName = AppProperty.nextaurantCartData.get(j).getItemName();
                }

                double amount = 0.0, totalAmt = 0.0;
                int qty = 0;
                try {
                    // If the quantity parses but the rate does not, the quantity still counts
                    // toward the item total while the line amount stays 0.
                    qty = Integer.parseInt(AppProperty.nextaurantCartData.get(j).getItemQty());
                    amount = Double.parseDouble(AppProperty.nextaurantCartData.get(j).getItemRate());
                    totalAmt = amount * qty;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                String printDoc = String.format(format1, itemName, AppProperty.nextaurantCartData.get(j).getItemQty(), "x", String.valueOf(decformater.format(amount)), "=", decformater.format(totalAmt));
                if ((AppProperty.nextaurantCartData.size() - j) != 0) printData += "\n";
                printData += printDoc;
                // The subtotal is the sum of the printed line amounts, so it always matches the
                // rows above it.
                printAmount += totalAmt;
                printItems += qty;


            }

            String nettotal = Util.removeCurrencySymbol(textView_nettotal_amount.getText().toString().trim());
            // A discount text that is not a number throws. The outer catch then returns the item
            // rows without any totals.
            double promoDiscount = Double.parseDouble(Util.removeCurrencySymbol(textView_discount_amount.getText().toString().trim()));
            double d = ((Double.parseDouble(nettotal) * 5) / 100);
            String bottomDoct = String.format(format2, "Items:", Util.removeCurrencySymbol(String.valueOf(printItems)), "", "Sub Total", "=", Util.removeCurrencySymbol(String.valueOf(Util.formater.format(printAmount))));
            // The tax lines are labels only, with an empty amount column; no tax is added to the
            // total.
            String bottomCGst = String.format(format2gst, "", "", "", "(Inclusive)CGST-2.5%", "", "");
            String bottomSGst = String.format(format2gst, "", "", "", "(Inclusive)SGST-2.5%", "", "");

            double payableAmount = printAmount - promoDiscount;
            // For example, a payable amount of 247.60 rounds to 248 and the difference is -0.40.
            // Halves round up, so 247.50 becomes 248.
            double roundOff = Math.round(payableAmount);
            double roundOffDiff = payableAmount - roundOff;
            String bottomDoctRoundOffAmount = String.format(format2, "", "", "", "RoundOff(+/-)", "=", Util.removeCurrencySymbol(String.valueOf(Util.formater.format(roundOffDiff))));
            String bottomDoctNetAmount = String.format(format2, "", "", "", "Net Total", "=", Util.removeCurrencySymbol(String.valueOf(Util.formater.format(roundOff))));
            String bottomDoctPromo = String.format(format2, "", "", "", "Discount", "=", Util.removeCurrencySymbol(String.valueOf(Util.formater.format(promoDiscount))));

            String value1 = getString(R.string.underline).replaceAll("\\*", "");
            printData += "\n" + value1;
            printData += "\n" + bottomDoct + "\n" + bottomDoctPromo + "\n" + bottomCGst + "\n" + bottomSGst + "\n" + bottomDoctRoundOffAmount + "\n" + bottomDoctNetAmount;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return printData;
    }

    private String getHeader() {
        String title = ClientConfig.brandName, name = "", address = ClientConfig.forcity, mail = ClientConfig.email, phone = ClientConfig.call, vattinno = "";

        String format2 = "%6s %4s %11s %14s%1s%8s";
        String formataddress = "%6s %4s %11s %8s%1s%8s";
        String formatGst = "%6s %4s %11s %9s%1s%8s";
        String formatMail = "%6s %4s %11s %9s%1s%8s";
        String formatDate = "%6s %4s %11s %4s%1s%16s";

        // If there is no GST data, Gson returns null and the ClientConfig values stay in place.
        GstData gstData = new Gson().fromJson(AppProperty.buyerGstData, GstData.class);
        if (gstData != null) {
            title = gstData.getSellerCompany();
            address = gstData.getSellerAddress().trim();
            mail = gstData.getSellerEmail();
            phone = gstData.getSellerContact();
            vattinno = gstData.getSellerGSTNo();
        }

        // Empty fields stay empty, so they add nothing to the header.
        if (!title.isEmpty()) title = String.format(format2, "", "", "", title, "", "");
        if (!name.isEmpty()) name = String.format(format2, "", "", name, "", "", "");
        if (!address.isEmpty()) address = String.format(formataddress, "", "", address, "", "", "");
        if (!mail.isEmpty()) mail = String.format(formatGst, "", "", "", "", "", "");
        if (!phone.isEmpty()) phone = String.format(formatMail, "", "", phone, "", "", "");
        if (!vattinno.isEmpty())
            vattinno = String.format(formatGst, "", "", "", "GSTIN:" + vattinno, "", "");

        Calendar currentDate = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yy HH:mm");
        String datetime = formatter.format(currentDate.getTime());
        if (!datetime.isEmpty())
            datetime = String.format(formatDate, "", "", datetime, "", "", "Bill No:" + PreferenceManager.getUserIntPreference(getActivity(), "ordernum", 0));
        // The address and the GSTIN text are joined with no line break between them.
        String header = title + "\n" + address + vattinno + "\n" + datetime;

        return header;
    }

    private String getFooter() {
        String format2 = "%-6s %-4s %-14s %-26s%-1s%9s";
        String footer = "\n--------------------------Visit again--------------------------";

        GstData gstData = new Gson().fromJson(AppProperty.buyerGstData, GstData.class);
        if (gstData != null) {
            // The footer text comes from the GST data when present; otherwise the "Visit again"
            // line is used.
            footer = "\n-------------------" + gstData.getFooter1() + "------------------------";
        }

        // A %s width is only a minimum, so a long footer widens the line instead of being cut.
        return String.format(format2, "", "", "", footer, "", "");
    }

    private String addSaveData() {
        String taxtype = "NOTAX";

        ArrayList<SaveOrderData> saveOrderDatas = new ArrayList<>();
        for (int i = 0; i < QueryCartFragment.itemData.size(); i++) {
            try {
                // The tax type starts as "NOTAX". If this lookup throws, the value from the
                // previous item is kept.
                taxtype = AppProperty.orderedCart.get(QueryCartFragment.itemData.get(i).getItemId()).getTaxType();
                if (taxtype == null) taxtype = "";
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Every item in itemData must have an entry in orderedCart under its item id; a
            // missing entry throws here.
            saveOrderDatas.add(new SaveOrderData(QueryCartFragment.itemData.get(i).getItemId(), taxtype, AppProperty.orderedCart.get(QueryCartFragment.itemData.get(i).getItemId()).getCarts(), QueryCartFragment.itemData.get(i)));
        }

        Gson gson = new Gson();
        // The saved order id is the current time in milliseconds, written as a string.
        String obj = gson.toJson(new SavedOrder(String.valueOf(System.currentTimeMillis()), 0, saveOrderDatas, AppProperty.total_amount, AppProperty.total_count, String.valueOf(AppProperty.selectedTable)));

        return obj;

    }

}
