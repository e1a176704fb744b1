package com.pellaro.digitalcatalogue;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintJob;
import android.print.PrintManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric stands in for the phone's print spooler: print(...) queues the job and runs its adapter as the spooler
 * does (start, layout, write into a file, finish), keeping the bytes written. Used by @Config(shadows=...).
 */
@Implements(PrintManager.class)
public class ShadowPrintService {
	/** A queued print job: its name and what the adapter wrote. */
	public static class Job {
		public String name;
		public PrintDocumentInfo info;
		public byte[] bytes;
	}

	public static final List<Job> jobs = new ArrayList<>();

	@Resetter
	public static void reset() {
		jobs.clear();
	}

	@Implementation
	protected PrintJob print(String name, PrintDocumentAdapter adapter, PrintAttributes attributes) throws Exception {
		final Job job = new Job();
		job.name = name;
		jobs.add(job);
		PrintAttributes attrs = attributes != null ? attributes : new PrintAttributes.Builder()
				.setMediaSize(PrintAttributes.MediaSize.ISO_A4).setMinMargins(PrintAttributes.Margins.NO_MARGINS).build();
		adapter.onStart();
		adapter.onLayout(null, attrs, new CancellationSignal(), new PrintDocumentAdapter.LayoutResultCallback() {
			@Override
			public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
				job.info = info;
			}
		}, new Bundle());
		if (job.info != null) {
			File out = File.createTempFile("printjob", ".pdf");
			// the adapter closes the descriptor it writes to (closing it here again fails under Robolectric's JDK access)
			ParcelFileDescriptor fd = ParcelFileDescriptor.open(out, ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_TRUNCATE);
			adapter.onWrite(new PageRange[] {PageRange.ALL_PAGES}, fd, new CancellationSignal(), new PrintDocumentAdapter.WriteResultCallback() {});
			job.bytes = Files.readAllBytes(out.toPath());
			out.delete();
		}
		adapter.onFinish();
		return null;
	}
}
