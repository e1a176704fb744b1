package com.pellaro.digitalcatalogue;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.digitalcatalogue.fragment.EnquiryAndBookingFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.util.Calendar;

public class EnquiryTest extends DrawerScreens {
	/**
	 * The switches and both image paths are static and outlive a test in the same JVM, so each is
	 * put back to false or null here; a photo path left set would otherwise be attached to the
	 * next test's enquiry.
	 */
	@After
	public void restore() {
		ClientConfig.showEnquiryForm = false;
		ClientConfig.showAppointmentBooking = false;
		ClientConfig.validateBookingFormAvlDate = false;
		ClientConfig.validateBookingFormAvlTime = false;
		ClientConfig.validateEnquiryFormReqDate = false;
		ClientConfig.validateEnquiryFormReqTime = false;
		ClientConfig.validateBookingFormReqTime = false;
		ClientConfig.validateEnquiryFormEmail = false;
		ClientConfig.customizedTime = false;
		EnquiryAndBookingFragment.imageFilePath = null;
		EnquiryAndBookingFragment.uploadedImagePath = null;
	}

	/**
	 * Name and mobile are filled with valid values because every test needs them to pass; tests
	 * about validation overwrite them afterwards.
	 */
	private EnquiryAndBookingFragment form(int navId) throws Exception {
		loginAs(BUYER, BUYER_PASSWORD);
		openDrawerItem(navId);
		EnquiryAndBookingFragment form = follow(EnquiryAndBookingFragment.class);
		type(form, R.id.udname, "Ravi Kumar");
		type(form, R.id.udmobile, "9876543210");
		return form;
	}

	/**
	 * Fails unless exactly one enquiry was stored, so a double send or no send shows up here
	 * rather than as a wrong field.
	 */
	private static JsonObject enquiry() {
		assertEquals(1, stored("enquiries").size());
		return stored("enquiries").get(0).getAsJsonObject();
	}

	/**
	 * Native graphics mode gives the test real bitmap code for the photo written and read during
	 * the pick and upload.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void enquiryWithPhotoUploadsThePhotoFirstAndIsSent() throws Exception {
		ClientConfig.showEnquiryForm = true;
		EnquiryAndBookingFragment form = form(R.id.enquiry_nav);
		Uri photo = galleryPhoto();
		// The click starts the gallery pick intent, which pickFromGallery then answers with the
		// photo set up just above.
		form.findViewById(R.id.gallery).performClick();
		pickFromGallery(form, photo);
		type(form, R.id.udproductname, "Wall frame");
		type(form, R.id.udproductdesc, "A4, black");
		click(form, R.id.confirm);
		assertTrue(shown(form), shown(form).contains("Enquiry sent Successfully."));
		// A successful send closes the form screen.
		assertTrue(form.isFinishing());
		JsonObject e = enquiry();
		assertEquals("Wall frame", e.get("productName").getAsString());
		assertEquals("Ravi Kumar", e.get("customerName").getAsString());
		assertEquals("Enquiry", e.get("enquiryFormType").getAsString());
		assertEquals("Enquired", e.get("status").getAsString());
		// The stored image path carries the upload's prefix, which shows the photo was uploaded
		// and its path put on the enquiry.
		assertTrue(e.get("imageUrl").getAsString().startsWith("Enquiry/"));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void thePhotoOfASentEnquiryIsNotSentWithTheNextOne() throws Exception {
		ClientConfig.showEnquiryForm = true;
		EnquiryAndBookingFragment form = form(R.id.enquiry_nav);
		form.findViewById(R.id.gallery).performClick();
		pickFromGallery(form, galleryPhoto());
		type(form, R.id.udproductname, "Wall frame");
		click(form, R.id.confirm);
		// Opening the drawer item again gives a fresh form screen, so name and mobile must be
		// typed again.
		openDrawerItem(R.id.enquiry_nav);
		form = follow(EnquiryAndBookingFragment.class);
		type(form, R.id.udname, "Ravi Kumar");
		type(form, R.id.udmobile, "9876543210");
		type(form, R.id.udproductname, "Mug");
		click(form, R.id.confirm);
		assertTrue(shown(form), shown(form).contains("Enquiry sent Successfully."));
		assertEquals(2, stored("enquiries").size());
		JsonObject second = stored("enquiries").get(1).getAsJsonObject();
		// The second enquiry passes whether imageUrl is absent or empty; any leftover path from
		// the first one fails it.
		assertEquals("", second.has("imageUrl") ? second.get("imageUrl").getAsString() : "");
	}

	@Test
	public void anAddressOnASubdomainPassesTheEmailCheck() throws Exception {
		ClientConfig.showEnquiryForm = true;
		ClientConfig.validateEnquiryFormEmail = true;
		EnquiryAndBookingFragment form = form(R.id.enquiry_nav);
		type(form, R.id.udproductname, "Mug");
		type(form, R.id.udemail, "ravi@mail.example.co.in");
		click(form, R.id.confirm);
		assertTrue(shown(form), shown(form).contains("Enquiry sent Successfully."));
	}

	@Test
	public void enquiryFieldsAreCheckedInOrderBeforeAnythingIsSent() throws Exception {
		ClientConfig.showEnquiryForm = true;
		EnquiryAndBookingFragment form = form(R.id.enquiry_nav);
		type(form, R.id.udname, " R ");
		click(form, R.id.confirm);
		assertTrue(shown(form).contains("Invalid Name"));
		type(form, R.id.udname, "Ravi");
		click(form, R.id.confirm);
		assertTrue(shown(form).contains("Invalid Product Name"));
		type(form, R.id.udproductname, "Mug");
		type(form, R.id.udmobile, "98765");
		click(form, R.id.confirm);
		assertTrue(shown(form).contains("Invalid Mobile Number"));
		assertEquals(0, stored("enquiries").size());
	}

	/**
	 * Uses the appointment date's calendar button.
	 */
	private static void pickDate(EnquiryAndBookingFragment form, Calendar date) throws Exception {
		pickDate(form, R.id.showCalender, date);
	}

	/**
	 * Calendar.MONTH is zero-based, the same as DatePickerDialog.updateDate expects, so the month
	 * passes through unchanged; pressing the positive button is what makes the form read the date.
	 */
	private static void pickDate(EnquiryAndBookingFragment form, int calendarButton, Calendar date) throws Exception {
		form.findViewById(calendarButton).performClick();
		DatePickerDialog picker = (DatePickerDialog) dialog();
		picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DATE));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
	}

	/**
	 * Always moves at least one day ahead before testing the weekday, so the result is never
	 * today: if today is a Monday, next(MONDAY) is seven days on. A future day keeps the slots
	 * from being disabled by the current hour.
	 */
	private static Calendar next(int dayOfWeek) {
		Calendar c = Calendar.getInstance();
		do c.add(Calendar.DATE, 1); while (c.get(Calendar.DAY_OF_WEEK) != dayOfWeek);
		return c;
	}

	@Test
	public void appointmentNeedsAWeekdayAndASlotAndIsBookedForThatTime() throws Exception {
		ClientConfig.showAppointmentBooking = true;
		ClientConfig.validateBookingFormAvlDate = true;
		ClientConfig.validateBookingFormAvlTime = true;
		EnquiryAndBookingFragment form = form(R.id.booking_nav);
		click(form, R.id.confirm);
		assertTrue(shown(form).contains("Please Select Appointment Date"));
		pickDate(form, next(Calendar.SUNDAY));
		assertTrue(shown(form).contains("We are closed on Sunday"));
		assertEquals("", ((EditText) form.findViewById(R.id.selDate)).getText().toString());
		Calendar monday = next(Calendar.MONDAY);
		pickDate(form, monday);
		click(form, R.id.confirm);
		assertTrue(shown(form).contains("Please Select Time Slot"));
		((Spinner) form.findViewById(R.id.udselectSlot)).setSelection(2);
		click(form, R.id.confirm);
		assertTrue(shown(form).contains("Appointment Booked Successfully."));
		JsonObject e = enquiry();
		assertEquals("Appointment", e.get("enquiryFormType").getAsString());
		// The availability text ends with the chosen slot's label.
		assertTrue(e.get("availabilityTime").getAsString().endsWith("12 PM - 03 PM"));
		Calendar at = Calendar.getInstance();
		// The time is sent as a string of epoch milliseconds; read back in the default time zone
		// it must land on the picked Monday at the slot's start, hour 12.
		at.setTimeInMillis(Long.parseLong(e.get("availabilityTimeInLong").getAsString()));
		assertEquals(monday.get(Calendar.DATE), at.get(Calendar.DATE));
		assertEquals(12, at.get(Calendar.HOUR_OF_DAY));
	}

	@Test
	public void enquirysRequiredDeliveryIsSentWithTheSlotsTime() throws Exception {
		ClientConfig.showEnquiryForm = true;
		ClientConfig.validateEnquiryFormReqDate = true;
		ClientConfig.validateEnquiryFormReqTime = true;
		EnquiryAndBookingFragment form = form(R.id.enquiry_nav);
		type(form, R.id.udproductname, "Wall frame");
		Calendar friday = next(Calendar.FRIDAY);
		// The required-delivery date has its own calendar button and its own slot spinner,
		// separate from the appointment's.
		pickDate(form, R.id.ReqshowCalender, friday);
		click(form, R.id.confirm);
		assertTrue(shown(form).contains("Please Select Required Delivery Time Slot"));
		((Spinner) form.findViewById(R.id.udReqselectSlot)).setSelection(3);
		click(form, R.id.confirm);
		assertTrue(shown(form).contains("Enquiry sent Successfully."));
		JsonObject e = enquiry();
		assertTrue(e.get("requiredTime").getAsString().endsWith("03 PM - 06 PM"));
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(Long.parseLong(e.get("requiredTimeInLong").getAsString()));
		assertEquals(friday.get(Calendar.DATE), at.get(Calendar.DATE));
		// Slot 3 starts at 03 PM, so the sent time is hour 15 of the picked Friday.
		assertEquals(15, at.get(Calendar.HOUR_OF_DAY));
	}

	@Test
	public void appointmentsTwoDatesEachSendTheirOwnDay() throws Exception {
		ClientConfig.showAppointmentBooking = true;
		ClientConfig.validateBookingFormAvlTime = true;
		ClientConfig.validateBookingFormReqTime = true;
		EnquiryAndBookingFragment form = form(R.id.booking_nav);
		Calendar monday = next(Calendar.MONDAY);
		Calendar friday = next(Calendar.FRIDAY);
		pickDate(form, monday);
		pickDate(form, R.id.ReqshowCalender, friday);
		((Spinner) form.findViewById(R.id.udselectSlot)).setSelection(2);
		((Spinner) form.findViewById(R.id.udReqselectSlot)).setSelection(3);
		click(form, R.id.confirm);
		JsonObject e = enquiry();
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(Long.parseLong(e.get("availabilityTimeInLong").getAsString()));
		assertEquals(monday.get(Calendar.DATE), at.get(Calendar.DATE));
		at.setTimeInMillis(Long.parseLong(e.get("requiredTimeInLong").getAsString()));
		assertEquals(friday.get(Calendar.DATE), at.get(Calendar.DATE));
	}

	@Test
	public void laterSlotsStayOpenAtLunchAndTheSameDayOfAnotherMonthIsNotToday() throws Exception {
		ClientConfig.showAppointmentBooking = true;
		ClientConfig.customizedTime = true;
		EnquiryAndBookingFragment form = form(R.id.booking_nav);
		ArrayAdapter<?> slots = (ArrayAdapter<?>) ((Spinner) form.findViewById(R.id.udselectSlot)).getAdapter();
		// The adapter's isEnabled reads these static fields when called, so the clock can be faked
		// without redrawing the spinner.
		EnquiryAndBookingFragment.hourOfDay = 13;
		EnquiryAndBookingFragment.day = EnquiryAndBookingFragment.currday;
		assertFalse(slots.isEnabled(6));
		assertTrue(slots.isEnabled(7));
		EnquiryAndBookingFragment.hourOfDay = 22;
		// Setting the month one past the current one makes the day-of-month match today's yet
		// still count as another day, so even at 22:00 slot 1 stays open.
		EnquiryAndBookingFragment.month = EnquiryAndBookingFragment.currMonth + 1;
		assertTrue(slots.isEnabled(1));
	}

	@Test
	public void todaysSlotsThatHavePassedCannotBePickedOtherDaysAllCan() throws Exception {
		ClientConfig.showAppointmentBooking = true;
		EnquiryAndBookingFragment form = form(R.id.booking_nav);
		ArrayAdapter<?> slots = (ArrayAdapter<?>) ((Spinner) form.findViewById(R.id.udselectSlot)).getAdapter();
		// Pretends it is 13:00 today: the first two default slots have passed and are closed, the
		// next three are open.
		EnquiryAndBookingFragment.hourOfDay = 13;
		EnquiryAndBookingFragment.day = EnquiryAndBookingFragment.currday;
		assertFalse(slots.isEnabled(0));
		assertFalse(slots.isEnabled(1));
		assertTrue(slots.isEnabled(2));
		assertTrue(slots.isEnabled(3));
		assertTrue(slots.isEnabled(4));
		EnquiryAndBookingFragment.hourOfDay = 22;
		// Opening the date picker and dismissing it without choosing leaves the day as today, and
		// at 22:00 even slot 4 is closed.
		form.findViewById(R.id.showCalender).performClick();
		dialog().dismiss();
		assertFalse(slots.isEnabled(4));
		// Tomorrow every slot is open again, whatever the hour.
		EnquiryAndBookingFragment.day = EnquiryAndBookingFragment.currday + 1;
		assertTrue(slots.isEnabled(1));
	}
}
