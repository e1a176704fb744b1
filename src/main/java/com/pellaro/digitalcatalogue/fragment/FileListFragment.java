/*
 * Shows the files of a client folder on external storage as a checkable list, and lets the user
 * open one as a PDF, delete, email or print the checked ones, or filter the list by name. Data
 * flows from a directory listing into the shared AppProperty.pdfFileNameList, which getCompanyList
 * turns into the companiesToCache array of Companies; that array is copied into companyList, which
 * backs CompanyArrayAdapter. Checkbox clicks store a checked flag on each Companies object, and
 * companieslength gathers the checked names into AppProperty.mySyncList, which the delete, mail
 * and print buttons read. FullpdfFileNameList keeps the unfiltered listing, so search can narrow
 * the shared list and later rebuild it.
 */
package com.pellaro.digitalcatalogue.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;
import android.support.annotation.Nullable;
import android.support.v7.widget.SearchView;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.MessageList;
import com.pellaro.digitalcatalogue.MainActivity;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.UILApplication;
import com.pellaro.digitalcatalogue.WebServices;
import com.milalor.util.CommonUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class FileListFragment extends Fragment implements View.OnClickListener {
    /**
     * A single static instance shared by every fragment instance; it applies fonts, shows messages
     * and checks connectivity.
     */
    private static WebServices wsObj = new WebServices();
    View view;
    /**
     * Rows shown by the adapter. Each rebuild of companiesToCache is copied into this same list
     * object.
     */
    ArrayList<Companies> companyList = new ArrayList<>();
    private ListView mainListView;
    private ArrayAdapter<Companies> listAdapter;
    /**
     * Rebuilt by getCompanyList from AppProperty.pdfFileNameList. Each rebuild creates new
     * Companies objects, so all checked flags start false again.
     */
    private Companies[] companiesToCache;
    private EditText search;
    /**
     * Full listing captured in init, in reversed order. Search filters from this list because it
     * clears the shared list on every query.
     */
    private ArrayList<String> FullpdfFileNameList = new ArrayList<>();
    /**
     * Static, so it is shared by all adapters and fragment instances; getView and the checkbox
     * click handler both overwrite it.
     */
    static Companies company;
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Wrapping the activity in FileListTheme styles only the views inflated here, not the rest
        // of the activity.
        Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.FileListTheme);
        LayoutInflater localInflater = inflater.cloneInContext(contextThemeWrapper);
        view = localInflater.inflate(R.layout.fragment_file_list, container, false);
        init();
        return view;
    }
    
    private void init() {
        // When screenshots are disallowed, FLAG_SECURE blocks screen capture for the whole
        // activity window. A failure is only logged, so the list still opens.
        if (!AppProperty.screenShotAllowed) {
            try {
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            } catch (Exception err) {
                err.printStackTrace();
            }
        }
        MainActivity.setTitle("Documents");
        MainActivity.toolbar_linearLayout.setVisibility(View.GONE);
        // The font is loaded from the assets path in AppProperty.fontStyle and applied to every
        // view under the root layout.
        Typeface mFont = Typeface.createFromAsset(getActivity().getAssets(), AppProperty.fontStyle);
        ViewGroup root = (ViewGroup) view.findViewById(R.id.mylayout);
        wsObj.setFont(root, mFont);
        mainListView = (ListView) view.findViewById(R.id.mainListView);
        Button imgMail = (Button) view.findViewById(R.id.Mail);
        Button imgCancel = (Button) view.findViewById(R.id.Cancel);
        Button imgPrint = (Button) view.findViewById(R.id.Print);
        Button imgDel = (Button) view.findViewById(R.id.Del);
        search = (EditText) view.findViewById(R.id.search);
        imgMail.setOnClickListener(this);
        imgCancel.setOnClickListener(this);
        imgPrint.setOnClickListener(this);
        imgDel.setOnClickListener(this);
        
        // Tapping a row asks another app to open the file as a PDF, whatever its extension. If no
        // app handles the intent, the exception is caught and a message is shown.
        mainListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parentadapterView,
                                    View item, int position, long id) {
                // This local variable hides the static company field, so a tap leaves that field
                // unchanged.
                Companies company = listAdapter.getItem(position);
                try {
                    Intent intent = new Intent(
                            Intent.ACTION_VIEW);
                    File file = new File(Environment.getExternalStorageDirectory()
                            + "/Bizmate/" + ClientConfig.folderName + "/" + company.getName());
                    intent.setDataAndType(Uri.fromFile(file),
                            "application/pdf");
                    startActivity(intent);
                } catch (Exception err) {
                    wsObj.displayMessage(view, "No Application Found To Open this pdf", 1);
                }
            }
        });
        // listFiles returns null when the folder does not exist or cannot be read, which the null
        // check below handles.
        File fileView = new File(Environment.getExternalStorageDirectory() + "/Bizmate/" + ClientConfig.folderName + "/");
        File[] filesView = fileView.listFiles();
        // Both lists are cleared first so that recreating the view does not append a second copy
        // of the listing.
        AppProperty.pdfFileNameList.clear();
        FullpdfFileNameList.clear();
        if (filesView == null || filesView.length == 0) {
            wsObj.displayMessage(view, "No Files to View", 2);
        } else {
            for (File aFilesView : filesView) {
                AppProperty.pdfFileNameList.add(aFilesView.getName());
            }
        }
        // Reverses the order listFiles returned, which is not a sort. For example, [a, b, c]
        // becomes [c, b, a].
        Collections.reverse(AppProperty.pdfFileNameList);
        // The snapshot is taken after the reversal, so filtered results keep the same order as the
        // full list.
        FullpdfFileNameList.addAll(AppProperty.pdfFileNameList);
        // This must run before the copy below, which reads the array it builds.
        getCompanyList();
        // The adapter is backed by the field list so later refreshes show up
        companyList.clear();
        companyList.addAll(Arrays.asList(companiesToCache));
        listAdapter = new CompanyArrayAdapter(getActivity(), companyList);
        mainListView.setAdapter(listAdapter);
    }
    
    public Object onRetainNonConfigurationInstance() {
        return (companiesToCache);
    }
    
    @Override
    @SuppressLint("InlinedApi")
    public void onClick(View v) {
        
        // The delete, mail and print cases first call companieslength to refresh mySyncList from
        // the current checkbox states.
        switch (v.getId()) {
            
            case R.id.Cancel:
                // Cancel returns to the home fragment without touching any files.
                MainActivity.setFragment(MainActivity.fragment_home);
                break;
            case R.id.Del:
                try {
                    companieslength();
                    if (AppProperty.mySyncList.length > 0) {
                        for (int i = 0; i < AppProperty.mySyncList.length; i++) {
                            File file = new File(Environment.getExternalStorageDirectory()
                                    + "/Bizmate/" + ClientConfig.folderName + "/" + AppProperty.mySyncList[i]);
                            // delete returns false if the file could not be removed; its name then
                            // stays in the list and shows up again after the rebuild.
                            boolean deleted = file.delete();
                            if (deleted) {
                                // Only the first matching entry is removed, which covers every
                                // case because names from a single directory are unique.
                                for (int j = 0; j < AppProperty.pdfFileNameList.size(); j++) {
                                    if (AppProperty.mySyncList[i].equals(AppProperty.pdfFileNameList.get(j))) {
                                        AppProperty.pdfFileNameList.remove(j);
                                        break;
                                    }
                                }
                            }
                        }
                    } else {
                        wsObj.displayMessage(view, "Choose Files To Delete", 1);
                    }
                    // Rebuilds the rows from the remaining names. The new objects leave every
                    // checkbox unchecked.
                    getCompanyList();
                    // When no files remain, the user is sent to the department or home fragment,
                    // depending on the client config.
                    if (companiesToCache.length == 0) {
                        wsObj.displayMessage(view, "No Files to View", 2);
                        if (ClientConfig.hasDepartments) {
                            MainActivity.loadDepartmentFragment();
                        } else {
                            MainActivity.loadHomeFragment();
                        }
                    } else {
                        companyList.clear();
                        companyList.addAll(Arrays.asList(companiesToCache));
                        listAdapter.notifyDataSetChanged();
                        CommonUtils.refreshFragment(MainActivity.activity);
                    }
                } catch (Exception err) {
                    err.printStackTrace();
                }
                break;
            
            case R.id.Mail:
                // Without a connection, only an error message is shown and no intent is built.
                if (wsObj.isInternetOn()) {
                    try {
                        companieslength();
                        if (AppProperty.mySyncList.length > 0) {
                            Intent sendIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                            sendIntent.setType("plain/text");
                            sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
                            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Please Find the Attachment");
                            sendIntent.putExtra(Intent.EXTRA_TEXT, "");
                            // Each checked file is attached as a file Uri in EXTRA_STREAM, and the
                            // chooser lets the user pick the sending app.
                            ArrayList<Uri> uriList = getUriListForFiles();
                            sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList);
                            getActivity().startActivity(Intent.createChooser(sendIntent, "Email:"));
                        } else {
                            wsObj.displayMessage(view, "Choose Files To mail", 1);
                        }
                    } catch (Exception err) {
                        err.printStackTrace();
                    }
                } else {
                    wsObj.displayMessage(view, MessageList.msgErrorinConn, 1);
                }
                break;
            
            case R.id.Print:
                try {
                    // The printing APIs used here exist only from API 19, the level after
                    // JELLY_BEAN_MR2.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        companieslength();
                        // Exactly one checked file is printed. With two checked, this block is
                        // skipped and the check below shows a message; with none, the last check
                        // shows a different message.
                        if (AppProperty.mySyncList.length == 1) {
                            try {
                                
                                PrintManager printManager = (PrintManager) getActivity().getSystemService(Context.PRINT_SERVICE);
                                // The job name is the app_name string followed by " Document".
                                String jobName = getString(R.string.app_name) + " Document";
                                // The adapter passes the stored file to the print framework
                                // unchanged. onLayout declares a document without a page count,
                                // and onWrite copies its bytes.
                                PrintDocumentAdapter pda = new PrintDocumentAdapter() {
                                    @Override
                                    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes,
                                                         CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {
                                        
                                        try {
                                            // The print framework calls this first. A cancelled
                                            // request must be reported through the callback rather
                                            // than just returned from.
                                            if (cancellationSignal.isCanceled()) {
                                                callback.onLayoutCancelled();
                                            } else {
                                                PrintDocumentInfo pdi = new PrintDocumentInfo.Builder("DC Print").setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).build();
                                                // Passing true tells the framework the layout
                                                // changed, so it goes on to request a write.
                                                callback.onLayoutFinished(pdi, true);
                                            }
                                        } catch (Exception err) {
                                            wsObj.displayMessage(view, "Your Device does not support Print Feature", 1);
                                        }
                                        
                                    }
                                
                                    @Override
                                    public void onWrite(PageRange[] pages, ParcelFileDescriptor destination,
                                                        CancellationSignal cancellationSignal, WriteResultCallback callback) {
                                        // The streams are declared outside the try so the finally
                                        // block can close whichever ones were opened.
                                        InputStream input = null;
                                        OutputStream output = null;
                                        try {
                                            input = new FileInputStream(
                                                    Environment.getExternalStorageDirectory() + "/Bizmate/" + ClientConfig.folderName + "/"
                                                            + AppProperty.mySyncList[0]);
                                            output = new FileOutputStream(destination.getFileDescriptor());
                                            // The file is copied in 1 KB chunks. read returns -1
                                            // at end of file, which ends the loop.
                                            byte[] buf = new byte[1024];
                                            int bytesRead;
                                            while ((bytesRead = input.read(buf)) > 0) {
                                                output.write(buf, 0, bytesRead);
                                            }
                                            // Reporting ALL_PAGES tells the framework the whole
                                            // document was written, whatever page ranges it
                                            // requested.
                                            callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
                                        } catch (FileNotFoundException err) {
                                            // The framework must hear of every failure through
                                            // onWriteFailed, or the job would never finish.
                                            wsObj.displayMessage(view, "File Not Found", 1);
                                            callback.onWriteFailed(err.getMessage());
                                        } catch (Exception err) {
                                            wsObj.displayMessage(view, "Error Printing File", 1);
                                            callback.onWriteFailed(err.getMessage());
                                        } finally {
                                            try {
                                                if (input != null) {
                                                    input.close();
                                                }
                                                if (output != null) {
                                                    output.close();
                                                }
                                        
                                            } catch (IOException err) {
                                                err.printStackTrace();
                                            }
                                        }
                                    }
                                };
                                // Null attributes let the system print dialog start from its
                                // defaults.
                                printManager.print(jobName, pda, null);
                            } catch (Exception err) {
                                wsObj.displayMessage(view, "Your Device does not support Print Feature", 1);
                            }
                        }
                        // These checks run after the print block. With exactly one file checked,
                        // neither fires.
                        if (AppProperty.mySyncList.length > 1) {
                            wsObj.displayMessage(view, "Please Select only one File", 1);
                            return;
                        }
                        if (AppProperty.mySyncList.length < 1) {
                            wsObj.displayMessage(view, "Choose File To Print", 1);
                            return;
                        }
                    } else {
                        wsObj.displayMessage(view, "Your Device does not support Print Feature", 1);
                    }
                } catch (Exception err) {
                    err.printStackTrace();
                    wsObj.displayMessage(view, "Your Device does not support Print Feature", 1);
                }
                break;
        }
    }
    
    /**
     * Builds a file Uri for each name in mySyncList, using the same folder path as the other
     * actions. It returns an empty list when nothing is selected.
     */
    private ArrayList<Uri> getUriListForFiles() throws Exception {
        
        ArrayList<Uri> myList = new ArrayList<>();
        
        if (AppProperty.mySyncList.length > 0) {
            for (int i = 0; i < AppProperty.mySyncList.length; i++) {
                try {
                    Uri uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/Bizmate/" + ClientConfig.folderName + "/" + AppProperty.mySyncList[i]));
                    myList.add(uri);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return myList;
    }
    
    /**
     * Collects the names of checked rows into AppProperty.mySyncList, in row order. The first pass
     * counts them and the second fills an array of exactly that size. For example, with five rows
     * where rows 1 and 4 are checked, the count is 2 and the result is [name1, name4]. If it
     * throws, the exception is logged and mySyncList keeps its previous value.
     */
    public void companieslength() {
        try {
            int selectedCompListIndex = 0;
            String[] compList = new String[companiesToCache.length];
            for (Companies document : companiesToCache) {
                if (document.isChecked()) {
                    compList[selectedCompListIndex] = document.toString();
                    selectedCompListIndex++;
                }
            }
            compList = new String[selectedCompListIndex];
            selectedCompListIndex = 0;
            for (Companies document : companiesToCache) {
                if (document.isChecked()) {
                    compList[selectedCompListIndex] = document.toString();
                    selectedCompListIndex++;
                }
            }
            AppProperty.mySyncList = compList;
        } catch (Exception err) {
            err.printStackTrace();
        }
    }
    
    /**
     * Creates one unchecked Companies for each name in AppProperty.pdfFileNameList, in the same
     * order. An empty list gives a zero-length array.
     */
    public void getCompanyList() {
        companiesToCache = new Companies[AppProperty.pdfFileNameList.size()];
        for (int i = 0; i < AppProperty.pdfFileNameList.size(); i++) {
            companiesToCache[i] = new Companies(AppProperty.pdfFileNameList.get(i));
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called and the search view does not appear.
        setHasOptionsMenu(true);
    }
    
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_item_file, menu);
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity()
                .getComponentName()));
        // search_plate is the text field inside the support SearchView; only its background is
        // restyled here.
        View searchPlateView = searchView.findViewById(R.id.search_plate);
        searchPlateView
                .setBackgroundResource(R.drawable.apptheme_textfield_activated_holo_light);
        // The list is filtered on every keystroke. Returning false from submit leaves the default
        // search handling in place.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }
            
            @Override
            public boolean onQueryTextChange(String s) {
                showResults(s);
                return false;
            }
        });
        
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        
        return super.onOptionsItemSelected(item);
    }
    
    /**
     * Rebuilds the shared name list for a query and refreshes the rows. A non-empty query keeps
     * the names from FullpdfFileNameList that contain it, ignoring case. For example, "inv" keeps
     * "Invoice.pdf". An empty query rereads the folder, so files deleted since init drop out.
     * Either way, every checkbox ends up unchecked.
     */
    private void showResults(String query) {
        
        try {
            // The shared list is emptied first because the delete and print actions read it.
            AppProperty.pdfFileNameList.clear();
            int searchTextLength = query.length();
            if (!query.equals("")) {
                for (int i = 0; i < FullpdfFileNameList.size(); i++) {
                    // A name shorter than the query cannot contain it, so this check only skips
                    // names that could never match.
                    if (searchTextLength <= FullpdfFileNameList.get(i).length()) {
                        if (FullpdfFileNameList.get(i).toLowerCase().contains(query.toLowerCase())) {
                            try {
                                AppProperty.pdfFileNameList.add(FullpdfFileNameList.get(i));
                            } catch (Exception err) {
                                err.printStackTrace();
                            }
                        }
                    }
                }
                getCompanyList();
                companyList.clear();
                companyList.addAll(Arrays.asList(companiesToCache));
                listAdapter.notifyDataSetChanged();
            } else {
                // Instead of restoring FullpdfFileNameList, the empty query lists the folder
                // again.
                File fileView = new File(Environment.getExternalStorageDirectory() + "/Bizmate/" + ClientConfig.folderName + "/");
                File[] filesView = fileView.listFiles();
                AppProperty.pdfFileNameList.clear();
                if (filesView != null) {
                    for (File aFilesView : filesView) {
                        AppProperty.pdfFileNameList.add(aFilesView.getName());
                    }
                } else {
                    wsObj.displayMessage(view, "No Files to View", 2);
                }
                // This uses the same reversal as init, so clearing the search restores the
                // original order.
                Collections.reverse(AppProperty.pdfFileNameList);
                getCompanyList();
                companyList.clear();
                companyList.addAll(Arrays.asList(companiesToCache));
                listAdapter.notifyDataSetChanged();
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
    }
    
    @Override
    public void onStop() {
        // The action bar is shown again on leaving this screen, in case it is hidden.
        if (MainActivity.actionBar != null && !MainActivity.actionBar.isShowing()) {
            MainActivity.actionBar.show();
        }
        super.onStop();
    }
    
    /**
     * Caches a row's text view and checkbox so recycled row views skip the findViewById lookups.
     */
    private static class CompanyViewHolder {
        
        private TextView textView;
        private CheckBox checkBox;
        
        public CompanyViewHolder(TextView textView, CheckBox checkBox) {
            this.checkBox = checkBox;
            this.textView = textView;
        }
        
        public CheckBox getCheckBox() {
            return checkBox;
        }
        
        public TextView getTextView() {
            return textView;
        }
    }
    
    private static class CompanyArrayAdapter extends ArrayAdapter<Companies> {
        
        private LayoutInflater inflater;
        
        public CompanyArrayAdapter(Context context, List<Companies> companyList) {
            // Row layout and text view id for the list rows; getView below inflates the same
            // layout itself.
            super(context, R.layout.jtfilelistrow, R.id.rowTextView, companyList);
            inflater = LayoutInflater.from(context);
        }
        
        @Override
        @SuppressLint("InflateParams")
        public View getView(int position, View convertView, ViewGroup parent) {
            
            // Sets the static company field to this row's item; the binding lines at the end of
            // this method read it.
            company = getItem(position);
            
            TextView textView;
            CheckBox checkBox;
            // A row view is inflated only when there is none to recycle. The font and click
            // listener are attached once per row view.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.jtfilelistrow, null);
                textView = (TextView) convertView.findViewById(R.id.rowTextView);
                checkBox = (CheckBox) convertView.findViewById(R.id.CheckBox01);
                try {
                    Typeface
                            tf = Typeface.createFromAsset(UILApplication.getAppContext().getAssets(), AppProperty.fontStyle);
                    textView.setTypeface(tf);
                } catch (Exception err) {
                    err.printStackTrace();
                }
                CompanyViewHolder viewHolder = new CompanyViewHolder(textView, checkBox);
                convertView.setTag(viewHolder);
                // The handler reads the row object from the checkbox tag rather than from a
                // position, because the view is reused for other rows.
                checkBox.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View view) {
                        CheckBox cb;
                        cb = (CheckBox) view;
                        company = (Companies) cb.getTag();
                        company.setChecked(cb.isChecked());
                    }
                });
            } else {
                CompanyViewHolder viewHolder = (CompanyViewHolder) convertView.getTag();
                checkBox = viewHolder.getCheckBox();
                textView = viewHolder.getTextView();
            }
            // The tag is reset on every bind so that a click updates the object this recycled view
            // now shows.
            checkBox.setTag(company);
            // The checked state comes from the model, since a recycled checkbox still holds the
            // state of its previous row.
            checkBox.setChecked(company.isChecked());
            textView.setText(company.getName());
            
            return convertView;
            
        }
    }
    
    /**
     * A file name paired with its checkbox state. toString returns the name, which is how
     * companieslength builds the selection.
     */
    private static class Companies {
        
        private String name = "";
        private boolean checked = false;
        
        public Companies(String name) {
            this.name = name;
        }
        
        public String getName() {
            return name;
        }
        
        public boolean isChecked() {
            return checked;
        }
        
        public void setChecked(boolean checked) {
            this.checked = checked;
        }
        
        public String toString() {
            return name;
        }
    }
}
