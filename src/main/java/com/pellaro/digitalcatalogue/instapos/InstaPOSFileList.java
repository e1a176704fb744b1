/*
 * Lists the report files saved on external storage under InstaPOS, in the Excel or the PDF
 * subfolder chosen in a spinner, and lets the user open, search, delete, mail or print them.
 * getData reads the folder named by AppProperty.folderName, reverses the listing, keeps an
 * unfiltered copy in fullFileNameList and fills AppProperty.fileNameList. getCompanyList turns
 * those names into Companies row models, which CompanyArrayAdapter shows with one checkbox each.
 * The button handlers first call companieslength to copy the checked names into
 * AppProperty.mySyncList and then act on those files. If the chosen folder is empty the screen
 * switches to the other folder, and it calls finish when that one is empty as well.
 */
package com.pellaro.digitalcatalogue.instapos;

import android.annotation.SuppressLint;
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
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.UILApplication;
import com.pellaro.digitalcatalogue.WebServices;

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

/**
 * Implements both listeners so that one onClick and one onTouch serve all four buttons, switching
 * on the view id.
 */
public class InstaPOSFileList extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {

	/**
	 * Static, so it is shared by every instance of this screen; here it sets up fonts and checks
	 * connectivity before mailing.
	 */
	private static WebServices wsObj = new WebServices();
	private ListView mainListView;
	private ArrayAdapter<Companies> listAdapter;
	/**
	 * Row models for the list now on screen, one per entry in AppProperty.fileNameList in the same
	 * order; the whole array is replaced each time getCompanyList builds new models.
	 */
	private Companies[] companiesToCache;
	private EditText search;
	/**
	 * Unfiltered names of the current folder in display order; the search box filters from this
	 * copy, so the text can be narrowed and widened again without re-reading the disk.
	 */
	private ArrayList<String> fullFileNameList = new ArrayList<>();
	Spinner spr_item;
	/**
	 * Static and overwritten by every getView call and every checkbox click, so it holds only the
	 * last row touched; onItemClick declares its own local instead.
	 */
	static Companies company;
	Context context;
	private Toolbar toolbar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.instapos_file_list);
		try {

			// FLAG_SECURE keeps the window contents out of screenshots and off non-secure
			// displays; a failure here is only logged, so the screen still opens.
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_SECURE,
					WindowManager.LayoutParams.FLAG_SECURE);

		}catch(Exception e){
			e.printStackTrace();
		}

		toolbar=(Toolbar)findViewById(R.id.toolbar);
		toolbar.setNavigationIcon(ContextCompat.getDrawable(this,R.drawable.ic_action_back));
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle("FileList");
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);


		// The typeface is loaded from the asset path in AppProperty.fontStyle and handed with the
		// root layout to wsObj.setFont; spinner rows and list rows apply it again themselves
		// because they are created later.
		Typeface mFont = Typeface.createFromAsset(getAssets(), AppProperty.fontStyle);
		ViewGroup root = (ViewGroup) findViewById(R.id.mylayout);
		wsObj.setFont(root, mFont);

		mainListView = (ListView) findViewById(R.id.mainListView);

		Button mail = (Button) findViewById(R.id.Mail);
		Button cancel = (Button) findViewById(R.id.Cancel);
		Button print = (Button) findViewById(R.id.Print);
		Button delete = (Button) findViewById(R.id.Del);
		search = (EditText) findViewById(R.id.search);
		mail.setOnClickListener(this);
		cancel.setOnClickListener(this);
		print.setOnClickListener(this);
		delete.setOnClickListener(this);

		mail.setOnTouchListener(this);
		cancel.setOnTouchListener(this);
		print.setOnTouchListener(this);
		delete.setOnTouchListener(this);


		// Position 0 is Excel and position 1 is PDF; this order must match the folder names set in
		// onItemSelected and the position check in the Print case.
		final String[] array_spinneritems = {
				"Excel",
				"PDF"
		};
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, array_spinneritems) {

			// Affects default (closed) state of the spinner
			public View getView(int position, View convertView, ViewGroup parent) {
				View v = super.getView(position, convertView, parent);
				Typeface externalFont = Typeface.createFromAsset(getAssets(),AppProperty.fontStyle);
				((TextView) v).setTypeface(externalFont);
				return v;
			}

			//Affects opened state of the spinner
			public View getDropDownView(int position, View convertView, ViewGroup parent) {
				View v =super.getDropDownView(position, convertView, parent);
				Typeface externalFont = Typeface.createFromAsset(getAssets(),AppProperty.fontStyle);
				((TextView) v).setTypeface(externalFont);
				return v;
			}
		};
		spr_item = (Spinner) findViewById(R.id.reportOptions);
		adapter.setDropDownViewResource(R.layout.instapos_spinner_dropdown_item);
		// attaching data adapter to spinner
		spr_item.setAdapter(adapter);
		// Starts on the PDF entry when AppProperty.clickedPDF is set and on Excel otherwise.
		if (AppProperty.clickedPDF) {
			spr_item.setSelection(1);
		} else {
			spr_item.setSelection(0);
		}

		spr_item.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

				// The chosen label is also the subfolder name, so changing it changes which
				// directory getData and every file action use.
				if (position == 0) {
					// excel
					AppProperty.folderName = "Excel";
				} else {

					// PDF
					AppProperty.folderName = "PDF";

				}
				// Re-reads the folder for the newly chosen type and rebuilds the list.
				getData();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		mainListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View item, final int position, long id) {
				Companies company = listAdapter.getItem(position);

				if (AppProperty.folderName.equalsIgnoreCase("PDF")) {
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						File file = new File(Environment.getExternalStorageDirectory() + "/InstaPOS/" + AppProperty.folderName + "/" + company.getName());
						intent.setDataAndType(Uri.fromFile(file), "application/pdf");
						startActivity(intent);
					} catch (Exception e) {
						displaycrouton("No Application Found To Open this pdf");
					}

				} else {
					try {
						final Intent intent = new Intent(Intent.ACTION_VIEW);
						File file = new File(Environment.getExternalStorageDirectory() + "/InstaPOS/" + AppProperty.folderName + "/" + company.getName());
						intent.setDataAndType(Uri.fromFile(file), "application/vnd.ms-excel");
						startActivity(intent);
					} catch (Exception e) {
						displaycrouton("No Application Found To Open this Excel");
					}
				}
			}
		});

		/** Enabling Search Filter **/
		search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				try {

					// AppProperty.fileNameList is rebuilt from scratch on every edit, so the list
					// always reflects the whole current text rather than narrowing the previous
					// result.
					AppProperty.fileNameList.clear();
					int textlength = search.getText().length();
					if (!search.getText().toString().equals("")) {

						for (int i = 0; i < fullFileNameList.size(); i++) {
							// A name matches when the typed text appears anywhere in it, ignoring
							// case. For example, 'rep' keeps 'Report_01.pdf' and drops
							// 'sales.xls'. The length test only skips names shorter than the text,
							// which could not contain it anyway.
							if (textlength <= fullFileNameList.get(i).length() && fullFileNameList.get(i).toLowerCase().contains(search.getText().toString().toLowerCase())) {
								try {
									AppProperty.fileNameList.add(fullFileNameList.get(i));
								} catch (Exception e) {
									e.printStackTrace();
								}

							}
						}
						// getCompanyList turns the filtered names into row models, and a new
						// adapter replaces the old one on the list view.
						getCompanyList();
						ArrayList<Companies> companyList = new ArrayList<>();
						companyList.addAll(Arrays
								.asList(companiesToCache));

						listAdapter = new CompanyArrayAdapter(InstaPOSFileList.this, companyList);
						mainListView.setAdapter(listAdapter);


					} else {
						// With empty text the folder is read from disk again instead of being
						// restored from fullFileNameList, and names keep the order listFiles
						// returns. A null listing closes the screen.
						File mainDir = new File(Environment.getExternalStorageDirectory() + "/InstaPOS/" + AppProperty.folderName + "/");

						File[] file = mainDir.listFiles();
						AppProperty.fileNameList.clear();
						if (file != null) {
							for (File file2 : file) {
								AppProperty.fileNameList.add(file2.getName());
							}
						} else {
							displayToast("No Files to View");
							finish();
						}

						getCompanyList();

						ArrayList<Companies> companyList = new ArrayList<>();
						companyList.addAll(Arrays
								.asList(companiesToCache));

						listAdapter = new CompanyArrayAdapter(InstaPOSFileList.this,
								companyList);
						mainListView.setAdapter(listAdapter);

					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		getData();

	}

	/**
	 * Loads the current folder into the list. With files present it reverses their order, keeps
	 * the unfiltered copy for search, builds row models and binds a fresh adapter. For example, a
	 * listing of a.pdf, b.pdf, c.pdf is shown as c.pdf, b.pdf, a.pdf.
	 */
	private void getData() {
		File mainDir = new File(Environment.getExternalStorageDirectory() + "/InstaPOS/" + AppProperty.folderName + "/");
		File[] file = mainDir.listFiles();
		AppProperty.fileNameList.clear();
		fullFileNameList.clear();
		// listFiles returns null when the directory is missing or unreadable, so a null result and
		// an empty folder both lead to the switch to the other report type.
		if (file != null && file.length != 0) {
			for (File file2 : file) {
				AppProperty.fileNameList.add(file2.getName());
			}
		} else {
			// Moves the spinner, AppProperty.folderName and the listing over to Excel. If Excel is
			// empty too, finish is called, and the companiesToCache check below repeats the empty
			// test on the list actually built.
			if (AppProperty.folderName.equals("PDF")) {
				// PDF is empty to view Excel
				spr_item.setSelection(0);
				displayToast("No Files to View in PDF showing Excel");
				AppProperty.folderName = "Excel";
				File mainDir2 = new File(Environment.getExternalStorageDirectory() + "/InstaPOS/" + AppProperty.folderName + "/");
				File[] file2 = mainDir2.listFiles();
				AppProperty.fileNameList.clear();
				fullFileNameList.clear();
				if (file2 != null && file2.length != 0) {
					for (File value : file2) {
						AppProperty.fileNameList.add(value.getName());
					}
				} else {
					displayToast("No Files to View");
					finish();
				}
				// Reversing before the copy keeps the search source in the same order as the
				// displayed list.
				Collections.reverse(AppProperty.fileNameList);

				fullFileNameList.addAll(AppProperty.fileNameList);

				getCompanyList();

				if (companiesToCache.length != 0) {
					ArrayList<Companies> companyList = new ArrayList<>();
					companyList.addAll(Arrays
							.asList(companiesToCache));

					listAdapter = new CompanyArrayAdapter(InstaPOSFileList.this,
							companyList);
					mainListView.setAdapter(listAdapter);
				} else {
					displayToast("No Files to View");
					finish();
				}
			} else {
				// Excel is Empty to View pdf
				spr_item.setSelection(1);
				// Same fallback as above, but from Excel over to PDF.
				displayToast("No Files to View in Excel showing PDF");
				AppProperty.folderName = "PDF";
				File mainDir2 = new File(Environment.getExternalStorageDirectory() + "/InstaPOS/" + AppProperty.folderName + "/");
				File[] file2 = mainDir2.listFiles();
				AppProperty.fileNameList.clear();
				fullFileNameList.clear();
				if (file2 != null && file2.length != 0) {
					for (File value : file2) {
						AppProperty.fileNameList.add(value.getName());
					}
				} else {
					displayToast("No Files to View");
					finish();
				}
				Collections.reverse(AppProperty.fileNameList);

				fullFileNameList.addAll(AppProperty.fileNameList);
				getCompanyList();
				if (companiesToCache.length != 0) {
					ArrayList<Companies> companyList = new ArrayList<>();
					companyList.addAll(Arrays
							.asList(companiesToCache));

					listAdapter = new CompanyArrayAdapter(InstaPOSFileList.this,
							companyList);
					mainListView.setAdapter(listAdapter);
				} else {
					displayToast("No Files to View");
					finish();
				}
			}
			// Returns so that the normal path below does not run again on the fallback listing.
			return;
		}

		Collections.reverse(AppProperty.fileNameList);
		fullFileNameList.addAll(AppProperty.fileNameList);
		getCompanyList();

		ArrayList<Companies> companyList = new ArrayList<>();
		companyList.addAll(Arrays.asList(companiesToCache));

		listAdapter = new CompanyArrayAdapter(InstaPOSFileList.this, companyList);
		mainListView.setAdapter(listAdapter);
	}

	@SuppressLint("InlinedApi")
	@Override
	public void onClick(View target) {
		int i;

		// Every action except Cancel first calls companieslength, which copies the checked names
		// into AppProperty.mySyncList.
		switch (target.getId()) {
			case R.id.Cancel:
				finish();
				break;

			// Delete the checked files
			case R.id.Del:
				try {
					companieslength();

					if (AppProperty.mySyncList.length > 0) {
						for (i = 0; i < AppProperty.mySyncList.length; i++) {
							// Only names whose file delete succeeds are removed from both name
							// lists, so a failed delete leaves its row listed. The inner loop
							// removes only the first equal entry in fileNameList.
							File file = new File(Environment.getExternalStorageDirectory() + "/InstaPOS/" + AppProperty.folderName + "/" + AppProperty.mySyncList[i]);
							boolean deleted = file.delete();
							if (deleted) {
								fullFileNameList.remove(AppProperty.mySyncList[i]);
								for (int j = 0; j < AppProperty.fileNameList.size(); j++) {
									if (AppProperty.mySyncList[i].equals(AppProperty.fileNameList.get(j))) {
										AppProperty.fileNameList.remove(j);
										break;
									}
								}
							}
						}
					} else {
						displaycrouton("Choose Files To Delete");
					}
					// Rebuilding from the trimmed fileNameList drops the deleted rows. If no rows
					// remain, the same fallback as in getData switches to the other folder or
					// closes the screen.
					getCompanyList();

					if (companiesToCache.length != 0) {
						ArrayList<Companies> companyList = new ArrayList<>();
						companyList.addAll(Arrays
								.asList(companiesToCache));
						listAdapter = new CompanyArrayAdapter(InstaPOSFileList.this,
								companyList);
						mainListView.setAdapter(listAdapter);
					} else {
						if (AppProperty.folderName.equals("PDF")) {
							spr_item.setSelection(0);
							displayToast("No Files to View in PDF showing Excel");
							AppProperty.folderName = "Excel";
							File mainDir2 = new File(Environment.getExternalStorageDirectory() + "/InstaPOS/" + AppProperty.folderName + "/");
							File[] file2 = mainDir2.listFiles();
							AppProperty.fileNameList.clear();
							fullFileNameList.clear();
							if (file2 != null && file2.length != 0) {
								for (File file3 : file2) {
									AppProperty.fileNameList.add(file3.getName());
								}
							} else {
								displayToast("No Files to View");
								finish();
							}

							Collections.reverse(AppProperty.fileNameList);
							fullFileNameList.addAll(AppProperty.fileNameList);
							getCompanyList();
							if (companiesToCache.length != 0) {
								ArrayList<Companies> companyList = new ArrayList<>();
								companyList.addAll(Arrays
										.asList(companiesToCache));
								listAdapter = new CompanyArrayAdapter(InstaPOSFileList.this,
										companyList);
								mainListView.setAdapter(listAdapter);
							} else {
								displayToast("No Files to View");
								finish();
							}

						} else {
							spr_item.setSelection(1);
							displayToast("No Files to View in Excel showing PDF");
							AppProperty.folderName = "PDF";
							File mainDir2 = new File(Environment.getExternalStorageDirectory() + "/InstaPOS/" + AppProperty.folderName + "/");
							File[] file2 = mainDir2.listFiles();
							AppProperty.fileNameList.clear();
							fullFileNameList.clear();
							if (file2 != null && file2.length != 0) {
								for (File file3 : file2) {
									AppProperty.fileNameList.add(file3.getName());
								}
							} else {
								displayToast("No Files to View");
								finish();
							}
							Collections.reverse(AppProperty.fileNameList);
							fullFileNameList.addAll(AppProperty.fileNameList);
							getCompanyList();
							if (companiesToCache.length != 0) {
								ArrayList<Companies> companyList = new ArrayList<>();
								companyList.addAll(Arrays
										.asList(companiesToCache));
								listAdapter = new CompanyArrayAdapter(InstaPOSFileList.this,
										companyList);
								mainListView.setAdapter(listAdapter);
							} else {
								displayToast("No Files to View");
								finish();
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.Mail:
				// Connectivity is checked through wsObj before the share intent is built; without
				// it only a toast is shown.
				if (wsObj.isInternetOn()) {
					try {
						companieslength();

						if (AppProperty.mySyncList.length > 0) {
							// ACTION_SEND_MULTIPLE carries one file URI per checked name in
							// EXTRA_STREAM, and the chooser lets the user pick the app that sends
							// them.
							Intent send_intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
							send_intent.setType("plain/text");
							send_intent.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
							send_intent.putExtra(Intent.EXTRA_SUBJECT, "Please Find the Attachment");
							send_intent.putExtra(Intent.EXTRA_TEXT, "");

							ArrayList<Uri> uriList = getUriListForFiles();
							send_intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList);

							startActivity(Intent.createChooser(send_intent, "Email:"));

						} else {
							displaycrouton("Choose Files To mail");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else {
					displaycrouton("No Internet Connection");
				}
				break;
			case R.id.Print:
				try {
					// Printing goes ahead only with the PDF entry selected, only on API levels
					// above JELLY_BEAN_MR2, where PrintManager is available, and only for exactly
					// one checked file; each other case shows its own toast.
					if (spr_item.getSelectedItemPosition() == 1) {
						if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2){
							companieslength();

							if (AppProperty.mySyncList.length == 1) {
								try {
									PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
									String jobName = getString(R.string.app_name) + " Document";
									PrintDocumentAdapter pda = new PrintDocumentAdapter() {

										// Reports document info without a page count and with the
										// layout marked as changed, so the framework goes on to
										// call onWrite; a cancelled layout is reported back
										// instead.
										@Override
										public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle metadata) {
											try {
												if (cancellationSignal.isCanceled()) {
													callback.onLayoutCancelled();
												} else {
													PrintDocumentInfo pdi = new PrintDocumentInfo.Builder("Print").setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).build();
													callback.onLayoutFinished(pdi, true);
												}
											} catch (Exception e) {
												displaycrouton("Your Device does not support Print Feature");
											}
										}

										// Copies the PDF bytes unchanged into the print
										// destination, 1024 bytes at a time, then reports all
										// pages as written. The path is built from
										// AppProperty.folderName and mySyncList[0] when the
										// framework calls this, not when Print was pressed.
										// Failures go to the callback so that the job ends instead
										// of waiting.
										@Override
										public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback) {
											InputStream input = null;
											OutputStream output = null;

											try {

												input = new FileInputStream(Environment.getExternalStorageDirectory() + "/InstaPOS/" + AppProperty.folderName + "/" + AppProperty.mySyncList[0]);
												output = new FileOutputStream(destination.getFileDescriptor());

												byte[] buf = new byte[1024];
												int bytesRead;

												while ((bytesRead = input.read(buf)) > 0) {
													output.write(buf, 0, bytesRead);
												}

												callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});

											} catch (FileNotFoundException e) {
												displaycrouton("File Not Found");
												callback.onWriteFailed("File Not Found");
											} catch (Exception e) {
												displaycrouton("Error Printing File");
												callback.onWriteFailed("Error Printing File");
											} finally {
												// Both streams are closed whether or not the copy
												// succeeded.
												try {
													if (input != null) {
														input.close();
													}
													if (output != null) {
														output.close();
													}
												} catch (IOException e) {
													e.printStackTrace();
												}
											}
										}
									};

									// Passing null attributes lets the print dialog start from its
									// defaults.
									printManager.print(jobName, pda, null);
								} catch (Exception e) {
									displaycrouton("Your Device does not support Print Feature");
								}
							} else if (AppProperty.mySyncList.length > 1) {
								displaycrouton("Please Select only one File");
							} else {
								displaycrouton("Choose File To Print");
							}
						}
						else{
							displaycrouton("Your Device does not support Print Feature");
						}
					} else {
						displaycrouton("Only PDF Documents can be Printed");
					}
				} catch (Exception e) {
					e.printStackTrace();
					displaycrouton("Your Device does not support Print Feature");
				}
				break;
		}
	}

	/**
	 * Maps each name in mySyncList to a file URI in the current folder. A name whose URI cannot be
	 * built is skipped, so the list can be shorter than the selection, and it is empty when
	 * nothing is checked.
	 */
	private ArrayList<Uri> getUriListForFiles() throws Exception {
		ArrayList<Uri> myList = new ArrayList<>();
		if (AppProperty.mySyncList.length > 0) {
			for (int i = 0; i < AppProperty.mySyncList.length; i++) {
				try {
					Uri uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/InstaPOS/" + AppProperty.folderName + "/" + AppProperty.mySyncList[i]));
					myList.add(uri);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return myList;
	}

	/**
	 * Collects the names of the checked rows, in display order, into AppProperty.mySyncList. The
	 * first pass counts them and the second fills an array of exactly that size. For example, with
	 * five rows and rows 2 and 4 ticked, j ends at 2 and mySyncList holds those two names. Errors
	 * are only logged, which leaves mySyncList as it was.
	 */
	public void companieslength() {
		try {
			String[] companyList;

			int i;
			int j = 0;
			companyList = new String[companiesToCache.length];
			for (i = 0; i < companiesToCache.length; i++) {

				if (companiesToCache[i].isChecked()) {
					// Relies on Companies.toString returning the file name.
					companyList[j] = companiesToCache[i].toString();
					j++;
				}
			}

			companyList = new String[j];
			j = 0;
			for (i = 0; i < companiesToCache.length; i++) {
				if (companiesToCache[i].isChecked()) {
					companyList[j] = companiesToCache[i].toString();
					j++;
				}
			}

			AppProperty.mySyncList = companyList;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses whatever getLastNonConfigurationInstance returns when that is not null. Otherwise it
	 * builds one unchecked Companies per entry in AppProperty.fileNameList, in the same order, so
	 * callers must fill fileNameList first.
	 */
	public void getCompanyList() {
		// Try to recreate it from the framework.
		companiesToCache = (Companies[]) getLastNonConfigurationInstance();
		// Create list here if not created
		if (companiesToCache == null) {
			companiesToCache = new Companies[AppProperty.fileNameList.size()];
			for (int i = 0; i < AppProperty.fileNameList.size(); i++) {
				companiesToCache[i] = new Companies(AppProperty.fileNameList.get(i));
			}

		}
	}

	// Sets the button background on press and on release
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
			case R.id.Cancel:
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					((Button) findViewById(R.id.Cancel)).setBackgroundColor(getResources().getColor(R.color.button_background));
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					((Button) findViewById(R.id.Cancel)).setBackgroundColor(getResources().getColor(R.color.button_background));
				}
				break;
			case R.id.Del:
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					((Button) findViewById(R.id.Del)).setBackgroundColor(getResources().getColor(R.color.button_background));
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					((Button) findViewById(R.id.Del)).setBackgroundColor(getResources().getColor(R.color.button_background));
				}
				break;
			case R.id.Mail:
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					((Button) findViewById(R.id.Mail)).setBackgroundColor(getResources().getColor(R.color.button_background));
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					((Button) findViewById(R.id.Mail)).setBackgroundColor(getResources().getColor(R.color.button_background));
				}
				break;
			case R.id.Print:
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					((Button) findViewById(R.id.Print)).setBackgroundColor(getResources().getColor(R.color.button_background));
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					((Button) findViewById(R.id.Print)).setBackgroundColor(getResources().getColor(R.color.button_background));
				}
				break;

		}
		// Returning false leaves the event unconsumed, so the button still gets its click and
		// onClick runs.
		return false;
	}

	/**
	 * Shows msg as a short toast; displayToast below does exactly the same.
	 */
	public void displaycrouton(String msg) {
		Toast.makeText(InstaPOSFileList.this, msg, Toast.LENGTH_SHORT).show();
	}

	public void displayToast(String msg) {
		Toast.makeText(InstaPOSFileList.this, msg, Toast.LENGTH_SHORT).show();
	}

	// Convenience class to display View
	private static class CompanyViewHolder {
		private CheckBox checkBox;
		private TextView textView;

		/**
		 * Holds a row's two child views so that a recycled row can be bound without looking them
		 * up again.
		 */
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

	/**
	 * Row model holding a file name and the flag that the row's checkbox toggles; toString returns
	 * the name, which companieslength uses to build mySyncList.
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

		@Override
		public String toString() {
			return name;
		}
	}

	/**
	 * Binds Companies items to the instapos_jxl_filelist_row layout, one label and one checkbox
	 * per row, reusing row views where the list view offers them.
	 */
	private static class CompanyArrayAdapter extends ArrayAdapter<Companies> {

		private LayoutInflater inflater;

		public CompanyArrayAdapter(Context context, List<Companies> companyList) {
			super(context, R.layout.instapos_jxl_filelist_row, R.id.rowTextView, companyList);
			// Cache the LayoutInflate to avoid asking for a new one each time.
			inflater = LayoutInflater.from(context);
		}

		@Override
		@SuppressLint("InflateParams")
		public View getView(int position, View convertView, ViewGroup parent) {
			// Company to display
			company = this.getItem(position);

			// The child views in each row.
			CheckBox checkBox;
			TextView textView;

			// Create a new row view
			if (convertView == null) {

				convertView = inflater.inflate(R.layout.instapos_jxl_filelist_row, null);
				// Find the child views.
				textView = (TextView) convertView.findViewById(R.id.rowTextView);
				checkBox = (CheckBox) convertView.findViewById(R.id.CheckBox01);
				try {
					// The typeface is loaded through the application context only when a new row
					// view is inflated; recycled rows keep the one they already have.
					Typeface tf = Typeface.createFromAsset(UILApplication.getAppContext().getAssets(), AppProperty.fontStyle);
					textView.setTypeface(tf);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Optimization: Tag the row with it's child views, so we don't
				// have to
				// call findViewById() later when we reuse the row.
				convertView.setTag(new CompanyViewHolder(textView, checkBox));

				// If CheckBox is toggled, update the Company it is tagged with.
				checkBox.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						CheckBox cb = (CheckBox) v;
						// The model is read from the checkbox tag rather than from a position,
						// because getView retags a recycled row's checkbox each time it shows a
						// different file.
						company = (Companies) cb.getTag();

						company.setChecked(cb.isChecked());
					}
				});

			}
			// Reuse existing row view
			else {
				// Because we use a ViewHolder, we avoid having to call
				// findViewById().
				CompanyViewHolder viewHolder = (CompanyViewHolder) convertView.getTag();
				checkBox = viewHolder.getCheckBox();
				textView = viewHolder.getTextView();
			}

			// Tag the CheckBox with the Company it is displaying, so that we can
			// access the Company in onClick() when the CheckBox is toggled.
			checkBox.setTag(company);
			// Display Company data
			checkBox.setChecked(company.isChecked());

			// The setChecked call above restores the tick from the model, so a recycled row never
			// shows the previous file's state, and it does not fire the click listener, so binding
			// never changes a model.
			textView.setText(company.getName());

			return convertView;

		}

	}

	// options menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The toolbar's back arrow arrives as android.R.id.home and closes the screen.
			case android.R.id.home:
				finish();
				break;
		}
		return super.onOptionsItemSelected(item);
	}

}
