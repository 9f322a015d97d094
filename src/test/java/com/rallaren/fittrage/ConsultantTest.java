/*
 * Exercises the consultant flow under Robolectric: from the home screen to the trainer list, a
 * consultant's details and reviews, a plan's checkout with promo codes, and the appointment list
 * with its video-call schedule and chat. The helpers move from screen to screen by clicking and
 * taking the next started activity, and wait for a loaded adapter or text before they read
 * anything. The tests call the payment success callback themselves, and edit the server's stored
 * appointments to play the consultant's part. Results are checked both on rows the helpers bind
 * and in StubServer.store().
 */
package com.rallaren.fittrage;

import static com.rallaren.fittrage.ShopTest.rows;
import static com.rallaren.fittrage.TestSupport.click;
import static com.rallaren.fittrage.TestSupport.next;
import static com.rallaren.fittrage.TestSupport.text;
import static com.rallaren.fittrage.TestSupport.toast;
import static com.rallaren.fittrage.TestSupport.type;
import static com.rallaren.fittrage.TestSupport.waitFor;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.applozic.audiovideo.activity.VideoActivity;
import com.applozic.mobicomkit.uiwidgets.conversation.activity.ConversationActivity;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;

/** Consultants, their reviews, buying a plan and the appointments it makes, through the real screens. */
@RunWith(RobolectricTestRunner.class)
public class ConsultantTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    static Activity home(String email, String password) {
        Activity home = TestSupport.home(email, password);
        // Clears toasts raised on the way to the home screen, so a later toast() sees only the
        // test's own.
        ShadowToast.reset();
        return home;
    }

    /** Dashboard → Trainers: the consultant list, loaded. */
    static Activity trainers(Activity dashboard) {
        // Waits until the trainers label carries a tag before clicking, and then until the list's
        // adapter is set, so rows can be read at once.
        waitFor(() -> dashboard.findViewById(R.id.txtTrainers).getTag() != null);
        click(dashboard, R.id.layTrainers);
        Activity list = next(dashboard);
        waitFor(() -> list.<RecyclerView>findViewById(R.id.recyclerView).getAdapter() != null);
        return list;
    }

    /** Row i of a RecyclerView, bound as the list binds it. */
    static View row(RecyclerView list, int i) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Creates and binds a new holder outside any layout pass, using the row's own view type,
        // so rows can be read even when the RecyclerView has laid out no children.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return holder.itemView;
    }

    /** The row of a RecyclerView whose text view shows the text. */
    static View row(Activity screen, int textId, String text) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Searches from the top and returns the first matching row. No match fails the test with
        // an AssertionError that names the text.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (text(row, textId).equals(text)) {
                return row;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Home → Consultants → Trainers → the consultant's details, loaded. */
    static Activity consultant(Activity home, String name) {
        click(home, R.id.btnConsultants);
        // Goes through the consultants dashboard first; trainers waits for it to load before
        // opening the list.
        return details(trainers(next(home)), name);
    }

    static Activity details(Activity list, String name) {
        row(list, R.id.txtName, name).performClick();
        Activity details = next(list);
        // The count label ends in "Reviews" once the details have loaded, as in "3 Reviews".
        waitFor(() -> text(details, R.id.txtCountReview).endsWith("Reviews"));
        return details;
    }

    /** Home → Appointments, or the list started again, once loaded. */
    static Activity appointmentList(Activity from) {
        Activity list = next(from);
        waitFor(() -> list.<RecyclerView>findViewById(R.id.recyclerView).getAdapter() != null);
        return list;
    }

    static JSONArray appointments() {
        // Reads the bookings straight from the server's store, so tests can count them before and
        // after an action without any screen.
        return StubServer.store().list("consulting", "appointments");
    }

    /** Details → a plan → Pay now → paid (the test stands in for Razorpay): back on the home, booked. */
    static Activity book(Activity details, int plan, String paymentId) {
        click(details, plan);
        Activity payNow = next(details);
        click(payNow, R.id.btnPaynow);
        ConsultantPaymentmodeActivity pay = (ConsultantPaymentmodeActivity) next(payNow);
        // Calling the success callback directly completes the payment, and the given id becomes
        // the booking's transition_id.
        pay.onPaymentSuccess(paymentId);
        Activity home = next(pay);
        // Drops the booking toast so that the caller's toast checks start empty.
        ShadowToast.reset();
        return home;
    }

    /** The consultant accepts the booking (no app screen does that). */
    static JSONObject accept(String paymentId) throws Exception {
        // Finds the booking by its payment id and sets appointment_status to "1". It returns the
        // stored object so that a caller can add schedule entries to it.
        return Store.find(appointments(), "transition_id", paymentId).put("appointment_status", "1");
    }

    @Test
    public void trainersLeadToAConsultantsPlansAndReviews() {
        Activity details = consultant(home("asha@example.com", "asha1234"), "Vikram Singh");
        assertEquals("Strength training", text(details, R.id.txtSpecialisation));
        assertEquals("Premium", text(details, R.id.txtLabelPlan3));
        // The button text carries the second plan's price and term, exactly as shown.
        assertEquals("Select Coach at Rs. 4000 for 3 Months", text(details, R.id.btnBuyPlan2));
        click(details, R.id.btnViewReview);
        assertEquals(View.VISIBLE, details.findViewById(R.id.layReviewContent).getVisibility());
        List<String> reviews = rows(details, R.id.mlistview, R.id.txtComment);
        assertTrue(reviews.contains("Clear plans and steady progress."));
        // The count label must equal the number of review rows.
        assertEquals(reviews.size() + " Reviews", text(details, R.id.txtCountReview));
    }

    @Test
    public void aPostedReviewShowsInTheDetails() {
        Activity details = consultant(home("ravi@example.com", "ravi1234"), "Vikram Singh");
        int before = rows(details, R.id.mlistview, R.id.txtComment).size();
        click(details, R.id.btnPostReview);
        Activity feedback = next(details);
        // Sending without a chosen star is refused with a toast, and the screen does not change.
        click(feedback, R.id.btnSend);
        assertEquals("Select rate.", toast());
        click(feedback, R.id.imgStar_4);
        type(feedback, R.id.EditTextComment, "Patient with beginners.");
        click(feedback, R.id.btnSend);
        Activity again = next(feedback);
        assertEquals("Thank you for your feedback", toast());
        waitFor(() -> text(again, R.id.txtCountReview).equals((before + 1) + " Reviews"));
        // The new review is first in the reloaded list and shows the signed-in user's name.
        assertEquals("Patient with beginners.", rows(again, R.id.mlistview, R.id.txtComment).get(0));
        assertEquals("Ravi Kumar", rows(again, R.id.mlistview, R.id.txtUsername).get(0));
    }

    @Test
    public void aPromoCodeLowersThePriceAndOnlyAPaidPlanIsBooked() throws Exception {
        Activity details = consultant(home("asha@example.com", "asha1234"), "Vikram Singh");
        click(details, R.id.btnBuyPlan1);
        Activity payNow = next(details);
        assertEquals("Rs. 1500 for 1 Month", text(payNow, R.id.txtPackagePrice));
        click(payNow, R.id.btnPaynow);
        ConsultantPaymentmodeActivity pay = (ConsultantPaymentmodeActivity) next(payNow);
        type(pay, R.id.editCoupon, "NUTRI200");
        // An unknown code leaves the total at the full price of "Rs. 1500".
        click(pay, R.id.btnApplyRemoveCode);
        assertEquals("Invalid promo code", toast());
        assertEquals("Rs. 1500", text(pay, R.id.txtGrandtotal));
        type(pay, R.id.editCoupon, "FIT10");
        click(pay, R.id.btnApplyRemoveCode);
        // FIT10 takes 10 percent off: 1500 − 150 = 1350. The discounted total is printed with a
        // decimal, "Rs. 1350.0", unlike the plain "Rs. 1500".
        waitFor(() -> text(pay, R.id.txtGrandtotal).equals("Rs. 1350.0"));

        ShadowToast.reset();
        int booked = appointments().length();
        click(pay, R.id.btnPaynow);
        // Pressing Pay now here fails with a toast and books nothing, which the unchanged count
        // then proves.
        assertTrue(toast().startsWith("Payment failed: "));
        assertEquals(booked, appointments().length());

        ShadowToast.reset();
        pay.onPaymentSuccess("pay_test_1350");
        Activity after = next(pay);
        assertTrue(after instanceof MainActivity);
        assertEquals("Your booking with Vikram Singh is confirmed", toast());
        // The new booking is appended at index booked, the count taken before, and carries the
        // payment id.
        assertEquals("pay_test_1350", appointments().getJSONObject(booked).getString("transition_id"));

        click(after, R.id.btnAppointments);
        Activity list = appointmentList(after);
        View row = row(list.<RecyclerView>findViewById(R.id.recyclerView), 0);
        // The list shows the discounted price without a decimal, and "Pending" until the booking
        // is accepted.
        assertEquals(asList("Vikram Singh", "Basic", "Rs. 1350", "Pending"),
                asList(text(row, R.id.txtMembername), text(row, R.id.txtPackagename), text(row, R.id.txtPackagePrice), text(row, R.id.txtStatus)));
    }

    @Test
    public void anInvalidPromoCodeAfterAValidOneResetsThePriceAndThePaidPlanIsStillBooked() throws Exception {
        Activity details = consultant(home("asha@example.com", "asha1234"), "Vikram Singh");
        click(details, R.id.btnBuyPlan1);
        Activity payNow = next(details);
        click(payNow, R.id.btnPaynow);
        ConsultantPaymentmodeActivity pay = (ConsultantPaymentmodeActivity) next(payNow);
        type(pay, R.id.editCoupon, "FIT10");
        click(pay, R.id.btnApplyRemoveCode);
        waitFor(() -> text(pay, R.id.txtGrandtotal).equals("Rs. 1350.0"));
        ShadowToast.reset();
        type(pay, R.id.editCoupon, "NUTRI200");
        click(pay, R.id.btnApplyRemoveCode);
        assertEquals("Invalid promo code", toast());
        // An invalid code after a valid one removes the discount, so the total goes back to the
        // full price.
        assertEquals("Rs. 1500", text(pay, R.id.txtGrandtotal));

        int booked = appointments().length();
        click(pay, R.id.btnPaynow);
        ShadowToast.reset();
        pay.onPaymentSuccess("pay_test_1500");
        assertTrue(next(pay) instanceof MainActivity);
        assertEquals("Your booking with Vikram Singh is confirmed", toast());
        // The booking still goes through at the full price, with the payment id passed to the
        // callback.
        assertEquals("pay_test_1500", appointments().getJSONObject(booked).getString("transition_id"));
    }

    @Test
    public void anActiveAppointmentSchedulesAVideoCallAndOpensChat() throws Exception {
        Activity home = book(consultant(home("asha@example.com", "asha1234"), "Vikram Singh"), R.id.btnBuyPlan2, "pay_test_4000");
        // Marks the booking accepted before the list is opened, so its row offers the video-call
        // schedule.
        accept("pay_test_4000");
        click(home, R.id.btnAppointments);
        Activity list = appointmentList(home);
        row(list, R.id.txtMembername, "Vikram Singh").findViewById(R.id.btnVideoCall).performClick();
        Dialog schedules = ShadowDialog.getLatestDialog();
        // Counted first, so the new schedule can be found at index before afterwards.
        int before = schedules.<ListView>findViewById(R.id.mlistView).getAdapter().getCount();
        schedules.findViewById(R.id.btnSchedule).performClick();
        Dialog create = ShadowDialog.getLatestDialog();

        create.findViewById(R.id.txtScheduleDate).performClick();
        // Idling the main looper lets the date picker be shown before it is looked up by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog date = (DatePickerDialog) list.getFragmentManager().findFragmentByTag("Datepickerdialog");
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        // Picks tomorrow's date from the same Calendar that later builds the expected text.
        date.onDayOfMonthSelected(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        pressOk(date);
        create.findViewById(R.id.txtScheduleTime).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The time picker is confirmed at its default time, and the time is read back from the
        // field below rather than predicted.
        pressOk((DialogFragment) list.getFragmentManager().findFragmentByTag("Timepickerdialog"));
        String day = text(create.getWindow().getDecorView(), R.id.txtScheduleDate);
        String time = text(create.getWindow().getDecorView(), R.id.txtScheduleTime);
        // The date field shows a zero-padded day and month and a four-digit year, joined by
        // hyphens.
        assertEquals(String.format("%1$td-%1$tm-%1$tY", tomorrow), day);

        create.findViewById(R.id.btnSend).performClick();
        // Sending starts the appointment list again, so it is waited on as a new screen.
        Activity again = appointmentList(list);
        assertEquals("Video call scheduled for " + day + " " + time, toast());
        View vikram = row(again, R.id.txtMembername, "Vikram Singh");
        vikram.findViewById(R.id.btnVideoCall).performClick();
        ListView calls = ShadowDialog.getLatestDialog().findViewById(R.id.mlistView);
        assertEquals(before + 1, calls.getAdapter().getCount());
        // The new call is appended as the last row, at the old count, with the chosen date and
        // time and the status "Pending".
        View call = calls.getAdapter().getView(before, null, calls);
        assertEquals(asList(day, time, "Pending"), asList(text(call, R.id.txtScheduleDate), text(call, R.id.txtScheduleTime), text(call, R.id.txtStatus)));

        vikram.findViewById(R.id.btnChat).performClick();
        // The chat button opens the conversation screen with the consultant's name as displayName.
        Activity chat = next(again);
        assertTrue(chat instanceof ConversationActivity);
        assertEquals("Vikram Singh", chat.getIntent().getStringExtra("displayName"));
    }

    @Test
    public void aConfirmedCallCanBeJoinedAtItsTime() throws Exception {
        Activity home = book(consultant(home("ravi@example.com", "ravi1234"), "Vikram Singh"), R.id.btnBuyPlan3, "pay_test_7500");
        // The consultant accepts the booking and confirms a call for this minute (no app screen does that).
        String now = new SimpleDateFormat("dd-MM-yyyy hh:mm a").format(new Date());
        // With the pattern "dd-MM-yyyy hh:mm a", the first 10 characters are the date, index 10 is
        // a space, and from index 11 comes the 12-hour time with its AM/PM marker. The added call
        // is marked confirmed by the member and not completed.
        accept("pay_test_7500").getJSONArray("schedule")
                .put(new JSONObject().put("schedule_id", "602").put("date", now.substring(0, 10)).put("time", now.substring(11))
                        .put("member_status", "1").put("call_completed", "0"));
        click(home, R.id.btnAppointments);
        Activity list = appointmentList(home);
        row(list, R.id.txtMembername, "Vikram Singh").findViewById(R.id.btnVideoCall).performClick();
        ListView calls = ShadowDialog.getLatestDialog().findViewById(R.id.mlistView);
        View call = calls.getAdapter().getView(0, null, calls);
        // A confirmed call at the current minute shows as Active, with its call button visible.
        assertEquals("Active", text(call, R.id.txtStatus));
        assertEquals(View.VISIBLE, call.findViewById(R.id.btnVideoCall).getVisibility());
        call.findViewById(R.id.btnVideoCall).performClick();
        Activity video = next(list);
        assertTrue(video instanceof VideoActivity);
        // The video screen is opened for the contact id "member_11".
        assertEquals("member_11", video.getIntent().getStringExtra("CONTACT_ID"));
    }

    @Test
    public void aUserWithoutABookingSeesNoAppointments() {
        Activity home = home("nisha@example.com", "nisha1234");
        click(home, R.id.btnAppointments);
        Activity list = appointmentList(home);
        // A user with no bookings gets a toast, and the adapter is set but empty.
        assertEquals("No appointments found", toast());
        assertEquals(0, list.<RecyclerView>findViewById(R.id.recyclerView).getAdapter().getItemCount());
    }

    /** The picker's own OK button, as the user taps it. */
    static void pressOk(DialogFragment picker) {
        // Idles after the click so that the picker's result reaches the dialog's field before the
        // test reads it.
        picker.getView().findViewById(com.wdullaer.materialdatetimepicker.R.id.ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void payNowSendsAGuestToSignInAndAnUnavailableConsultantSellsNothing() {
        // The dashboard is built directly, with no sign-in, so the user browses as a guest.
        Activity list = trainers(Robolectric.buildActivity(ConsultantDashboardActivity.class).setup().get());
        Activity details = details(list, "Vikram Singh");
        click(details, R.id.btnBuyPlan1);
        Activity payNow = next(details);
        click(payNow, R.id.btnPaynow);
        // A guest who presses Pay now is sent to sign in instead of to the payment screen.
        assertTrue(next(payNow) instanceof SignInActivity);

        Activity karan = details(list, "Karan Mehta");
        // For this consultant both btnBuyPlan1 and btnAvaiable are hidden, so no plan can be
        // bought.
        assertEquals(View.GONE, karan.findViewById(R.id.btnBuyPlan1).getVisibility());
        assertEquals(View.GONE, karan.findViewById(R.id.btnAvaiable).getVisibility());
    }
}
