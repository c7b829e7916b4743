/*
 * Drives the home screen's list to open each screen, then checks the contact screen that the
 * shipped data builds, all under Robolectric. openFromHome clicks a home row, takes the intent the
 * home activity tried to start and builds that activity with it, so each test sees the screen as
 * the row launched it. RssTest and WebsiteTest reuse openFromHome. The contact tests read views by
 * id, click rows and menu items, and then inspect the next started intent or the latest toast.
 */
package com.ixlerel.dev18147.app174436;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.provider.ContactsContract;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeContactTest {

    /** Opens the home's entry at position and starts the screen it asks for. */
    static Activity openFromHome(int position) {
        // setup() takes the activity through creation to a resumed, visible state, so the list is
        // filled before it is clicked.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf((ListView) home.findViewById(R.id.list)).performItemClick(position);
        // Robolectric records started activities instead of launching them; this takes the one the
        // click produced, or null if the row started nothing, which would fail on the next line.
        Intent intent = shadowOf(home).getNextStartedActivity();
        try {
            // The class is loaded from the intent's component name and built with that same
            // intent, so any extras the home put on it reach the new screen.
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            // Wrapping the checked exception keeps callers free of throws clauses while still
            // failing the test.
            throw new AssertionError(e);
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Null when the click started no activity.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void homeOpensTheTappedScreenAndUpReturnsToIt() {
        // Home position 0 is expected to open the contact screen, 1 the website and 2 the feed.
        Activity contact = openFromHome(0);
        assertEquals(Contact_1625671806_75249fc1dd.class, contact.getClass());
        assertEquals("Contact Us", contact.getTitle().toString());
        // Selecting the home id acts as the toolbar's Up arrow; the screen is expected to start
        // HomeActivity, not just finish.
        contact.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(HomeActivity.class.getName(), shadowOf(contact).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Website_1583783063_6516b24ffa.class, openFromHome(1).getClass());
        assertEquals(Rss_1625670740_e56a4d4874.class, openFromHome(2).getClass());
    }

    @Test
    public void contactShowsTheShippedFieldsAndHidesEmptyOnes() {
        Activity contact = openFromHome(0);
        assertEquals("Harbour Street Bakery", text(contact, R.id.title));
        assertEquals("+1 555 0100", text(contact, R.id.phone1));
        assertEquals("Work", text(contact, R.id.phone1Label));
        // The second phone is empty in the shipped data, so its whole row is expected to be GONE,
        // while the fourth still shows with its label.
        assertEquals(View.GONE, contact.findViewById(R.id.phone2Layout).getVisibility());
        assertEquals("Orders", text(contact, R.id.phone4Label));
        assertEquals(View.VISIBLE, contact.findViewById(R.id.phone1Icon).getVisibility());
        // Only the first phone row is expected to show the phone icon; the third keeps an
        // INVISIBLE one, which still takes up layout space.
        assertEquals(View.INVISIBLE, contact.findViewById(R.id.phone3Icon).getVisibility());
        assertEquals(View.VISIBLE, contact.findViewById(R.id.phoneSeparator).getVisibility());
        assertEquals("hello@example.com", text(contact, R.id.email));
        assertEquals("https://example.com/", text(contact, R.id.website));
        assertEquals("12 Harbour Street\nPortsmouth", text(contact, R.id.addressText));
        assertEquals("Fresh bread every morning from 7am.", text(contact, R.id.description));
        assertEquals(View.VISIBLE, contact.findViewById(R.id.descriptionSeparator).getVisibility());
    }

    @Test
    public void contactRowsSendTheirIntents() {
        Activity contact = openFromHome(0);
        Intent dial = click(contact, R.id.phone3Layout);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Joining the scheme with the decoded scheme-specific part compares against plain text, so
        // the check holds whether or not the Uri stores the spaces encoded.
        assertEquals("tel:+1 555 0102", dial.getData().getScheme() + ":" + dial.getData().getSchemeSpecificPart());
        Intent mail = click(contact, R.id.emailLayout);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:hello@example.com", mail.getDataString());
        Intent web = click(contact, R.id.websiteLayout);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://example.com/", web.getDataString());
        Intent map = click(contact, R.id.addressLayout);
        // The map row is expected to send a geo URI on the stored coordinates, with a query that
        // repeats them and labels the pin with the shown title.
        assertEquals("geo:50.7989,-1.0912?q=50.7989,-1.0912(Harbour Street Bakery)",
                map.getData().getScheme() + ":" + map.getData().getSchemeSpecificPart());
    }

    @Test
    public void websiteRowToastsWhenNoBrowserTakesIt() {
        Activity contact = openFromHome(0);
        // With checkActivities on, Robolectric throws ActivityNotFoundException for any intent
        // nothing resolves, which here is every intent, so the screen's failure path and its toast
        // run.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        contact.findViewById(R.id.websiteLayout).performClick();
        assertEquals(contact.getString(R.string.no_app_found_to_open_url), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addContactSendsTheInsertIntentWithPhonesAndTypes() {
        Activity contact = openFromHome(0);
        MenuItem add = shadowOf(contact).getOptionsMenu().findItem(R.id.add_contact);
        contact.onOptionsItemSelected(add);
        Intent insert = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, insert.getData());
        // Name and company both take the screen title; the extra keys are the string values of
        // ContactsContract.Intents.Insert's constants.
        assertEquals("Contact Us", insert.getStringExtra("name"));
        assertEquals("Contact Us", insert.getStringExtra("company"));
        assertEquals("+1 555 0100", insert.getStringExtra("phone"));
        // The first phone, labelled Work on screen, is expected to carry type 3, and the third
        // phone type 2; the default of 0 makes a missing extra fail.
        assertEquals(3, insert.getIntExtra("phone_type", 0));
        assertEquals("+1 555 0102", insert.getStringExtra("secondary_phone"));
        assertEquals(2, insert.getIntExtra("secondary_phone_type", 0));
        // phone 2 is empty, so phone 4 lands in the third slot with its label as a custom type
        assertEquals("+1 555 0103", insert.getStringExtra("tertiary_phone"));
        // A custom label travels as a string in the type extra, not as an int.
        assertEquals("Orders", insert.getStringExtra("tertiary_phone_type"));
        assertEquals("hello@example.com", insert.getStringExtra("email"));
        assertEquals(2, insert.getIntExtra("email_type", 0));
        assertEquals("12 Harbour Street\nPortsmouth", insert.getStringExtra("postal"));

        // Second run with activity checks on: the insert intent resolves to nothing, so no
        // activity is recorded and the contacts-unavailable toast is expected.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        contact.onOptionsItemSelected(add);
        assertNull(shadowOf(contact).getNextStartedActivity());
        assertEquals(contact.getString(R.string.contacts_app_not_available), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rowIconsAreTintedWithTheToolbarColour() {
        Activity contact = openFromHome(0);
        // A null theme reads the colour resource as declared.
        int primary = contact.getResources().getColor(R.color.primary, null);
        // The address icon is expected to carry an SRC_IN filter in the primary colour, which
        // paints the colour through the icon's alpha shape.
        assertEquals(new PorterDuffColorFilter(primary, PorterDuff.Mode.SRC_IN),
                ((ImageView) contact.findViewById(R.id.addressIcon)).getColorFilter());
    }
}
