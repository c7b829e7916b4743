/*
 * Shows a contact screen filled from string resources: a title, up to four phone numbers, an
 * email, a website, an address and a description. Each item appears only when its string is
 * non-empty, and tapping it dials, sends mail, opens the URL or opens a map through
 * IntentLauncher. onCreate reveals rows and the separators between them according to which items
 * are present, and onToolbarSwatchReady later tints the row icons with the toolbar colour. The
 * add-contact menu item builds a contacts insert intent from the same resources, using
 * nextPhoneKey and nextPhoneTypeKey to hand out phone extra keys in order and phoneTypeForLabel to
 * turn labels into phone types. onOptionsItemSelected reads the resources again rather than
 * reusing what onCreate read.
 */
package com.ixlerel.dev18147.app174436;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class Contact_1625671806_75249fc1dd extends AndromoActivity {
    /**
     * Static, so one helper is shared by every instance of this screen; only isParentReachable
     * uses it.
     */
    private static AndromoActivity.ThemeHelper themeHelper = new AndromoActivity.ThemeHelper();
    /**
     * -1 marks the theme id as not yet read; onCreate looks it up only while it still holds -1.
     */
    int themeId = -1;
    /**
     * Set in onCreateOptionsMenu to the add-contact item of the inflated menu; stays null until
     * the menu has been created.
     */
    private MenuItem addContactMenuItem;
    private int savedIndex = -1;

    /**
     * Returns the insert-intent key for the next phone slot, given the key used last: "" gives
     * "phone", "phone" gives "secondary_phone", and anything else, "secondary_phone" and
     * "tertiary_phone" included, gives "tertiary_phone". A fourth call therefore repeats the third
     * key, which is why onOptionsItemSelected adds the fourth phone only when fewer than three
     * were added.
     */
    private static String nextPhoneKey(String str) {
        if (str.equals("")) {
            return "phone";
        }
        if (str.equals("phone")) {
            return "secondary_phone";
        }
        if (str.equals("secondary_phone")) {
            return "tertiary_phone";
        }
        return "tertiary_phone";
    }

    /**
     * Same step-by-step sequence for the matching type keys; it must be advanced in lockstep with
     * nextPhoneKey so that each number and its type share a slot.
     */
    private static String nextPhoneTypeKey(String str) {
        if (str.equals("")) {
            return "phone_type";
        }
        if (str.equals("phone_type")) {
            return "secondary_phone_type";
        }
        if (str.equals("secondary_phone_type")) {
            return "tertiary_phone_type";
        }
        return "tertiary_phone_type";
    }

    /**
     * Maps a configured label to a phone type: work, home, mobile or work fax. An empty label
     * counts as work. Any other text returns TYPE_CUSTOM, which callers read as "no match" and
     * then pass the label text itself as a custom type.
     */
    private int phoneTypeForLabel(String str) {
        // Labels are compared exactly, case included, against strings in the current locale, so a
        // label that differs by one character falls through to TYPE_CUSTOM.
        if (str.equals(getString(R.string.contact_us_phone_label_work))) {
            return Phone.TYPE_WORK;
        }
        if (str.equals(getString(R.string.contact_us_phone_label_home))) {
            return Phone.TYPE_HOME;
        }
        if (str.equals(getString(R.string.contact_us_phone_label_mobile))) {
            return Phone.TYPE_MOBILE;
        }
        if (str.equals(getString(R.string.contact_us_phone_label_fax))) {
            return Phone.TYPE_FAX_WORK;
        }
        return str.equals("") ? Phone.TYPE_WORK : Phone.TYPE_CUSTOM;
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Contact_1625671806_75249fc1dd_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Contact";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        // The parent screen is reachable only under the "material" theme; any other theme name
        // makes this false.
        return themeHelper.isTheme(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The -1 check means a theme id already set on this instance is kept rather than looked up
        // again.
        if (this.themeId == -1) {
            this.themeId = AppUtils.getThemeId(this);
        }
        setToolbarTitle(R.string.Contact_1625671806_75249fc1dd_activity_title);
        // Kept final because the address listener later uses it as the map label.
        final String title = getString(R.string.Contact_1625671806_75249fc1dd_title);
        if (!title.equals("")) {
            TextView titleView = (TextView) findViewById(R.id.title);
            if (titleView != null) {
                titleView.setText(title);
                // This method only ever makes views visible and never hides one, so empty fields
                // leave their views as the layout set them.
                titleView.setVisibility(View.VISIBLE);
            }
        }
        // Each item counts as present only when its resource string is non-empty; these flags
        // decide every row, icon and separator shown below.
        final String phone1 = getString(R.string.Contact_1625671806_75249fc1dd_phone1);
        boolean hasPhone1 = !phone1.equals("");
        final String phone2 = getString(R.string.Contact_1625671806_75249fc1dd_phone2);
        boolean hasPhone2 = !phone2.equals("");
        final String phone3 = getString(R.string.Contact_1625671806_75249fc1dd_phone3);
        boolean hasPhone3 = !phone3.equals("");
        final String phone4 = getString(R.string.Contact_1625671806_75249fc1dd_phone4);
        boolean hasPhone4 = !phone4.equals("");
        final String email = getString(R.string.Contact_1625671806_75249fc1dd_email);
        final boolean hasEmail = !email.equals("");
        final String websiteUrl = getString(R.string.Contact_1625671806_75249fc1dd_website_url);
        final boolean hasWebsite = !websiteUrl.equals("");
        final String addressText = getString(R.string.Contact_1625671806_75249fc1dd_address_text);
        final boolean hasAddress = !addressText.equals("");
        String description = getString(R.string.Contact_1625671806_75249fc1dd_description);
        boolean hasDescription = !description.equals("");
        // Listeners are built for all four phones, but one is attached only when its row is shown;
        // each captures its own final number string.
        View.OnClickListener phone1Listener = new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                IntentLauncher.dialNumber(Contact_1625671806_75249fc1dd.this, phone1);
            }
        };
        View.OnClickListener phone2Listener = new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                IntentLauncher.dialNumber(Contact_1625671806_75249fc1dd.this, phone2);
            }
        };
        View.OnClickListener phone3Listener = new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                IntentLauncher.dialNumber(Contact_1625671806_75249fc1dd.this, phone3);
            }
        };
        View.OnClickListener phone4Listener = new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                IntentLauncher.dialNumber(Contact_1625671806_75249fc1dd.this, phone4);
            }
        };
        // A row is shown only when its layout exists; the number and label views are optional, and
        // a missing one just leaves that text unset.
        if (hasPhone1) {
            RelativeLayout phone1Layout = (RelativeLayout) findViewById(R.id.phone1Layout);
            TextView phone1View = (TextView) findViewById(R.id.phone1);
            TextView phone1LabelView = (TextView) findViewById(R.id.phone1Label);
            if (phone1Layout != null) {
                phone1Layout.setVisibility(View.VISIBLE);
                if (phone1View != null) {
                    phone1View.setText(phone1);
                }
                String phone1Label = getString(R.string.Contact_1625671806_75249fc1dd_phone1_label);
                if (phone1LabelView != null) {
                    phone1LabelView.setText(phone1Label);
                }
                phone1Layout.setOnClickListener(phone1Listener);
            }
        }
        if (hasPhone2) {
            RelativeLayout phone2Layout = (RelativeLayout) findViewById(R.id.phone2Layout);
            TextView phone2View = (TextView) findViewById(R.id.phone2);
            TextView phone2LabelView = (TextView) findViewById(R.id.phone2Label);
            ImageView phone2Icon = (ImageView) findViewById(R.id.phone2Icon);
            if (phone2Layout != null) {
                phone2Layout.setVisibility(View.VISIBLE);
                if (phone2View != null) {
                    phone2View.setText(phone2);
                }
                String phone2Label = getString(R.string.Contact_1625671806_75249fc1dd_phone2_label);
                if (phone2LabelView != null) {
                    phone2LabelView.setText(phone2Label);
                }
                // The phone icon appears only on the first phone row present. With phones 2 and 3
                // set and phone 1 empty, phone2Icon becomes visible and phone3Icon stays as the
                // layout set it, because hasPhone2 is true.
                if (phone2Icon != null && !hasPhone1) {
                    phone2Icon.setVisibility(View.VISIBLE);
                }
                phone2Layout.setOnClickListener(phone2Listener);
            }
        }
        if (hasPhone3) {
            RelativeLayout phone3Layout = (RelativeLayout) findViewById(R.id.phone3Layout);
            TextView phone3View = (TextView) findViewById(R.id.phone3);
            TextView phone3LabelView = (TextView) findViewById(R.id.phone3Label);
            ImageView phone3Icon = (ImageView) findViewById(R.id.phone3Icon);
            if (phone3Layout != null) {
                phone3Layout.setVisibility(View.VISIBLE);
                if (phone3View != null) {
                    phone3View.setText(phone3);
                }
                String phone3Label = getString(R.string.Contact_1625671806_75249fc1dd_phone3_label);
                if (phone3LabelView != null) {
                    phone3LabelView.setText(phone3Label);
                }
                // Shown only when neither earlier phone is present, continuing the first-row-only
                // rule.
                if (phone3Icon != null && !hasPhone1 && !hasPhone2) {
                    phone3Icon.setVisibility(View.VISIBLE);
                }
                phone3Layout.setOnClickListener(phone3Listener);
            }
        }
        if (hasPhone4) {
            RelativeLayout phone4Layout = (RelativeLayout) findViewById(R.id.phone4Layout);
            TextView phone4View = (TextView) findViewById(R.id.phone4);
            TextView phone4LabelView = (TextView) findViewById(R.id.phone4Label);
            ImageView phone4Icon = (ImageView) findViewById(R.id.phone4Icon);
            if (phone4Layout != null) {
                phone4Layout.setVisibility(View.VISIBLE);
                if (phone4View != null) {
                    phone4View.setText(phone4);
                }
                String phone4Label = getString(R.string.Contact_1625671806_75249fc1dd_phone4_label);
                if (phone4LabelView != null) {
                    phone4LabelView.setText(phone4Label);
                }
                // Shown only when this is the sole phone row.
                if (phone4Icon != null && !hasPhone1 && !hasPhone2 && !hasPhone3) {
                    phone4Icon.setVisibility(View.VISIBLE);
                }
                phone4Layout.setOnClickListener(phone4Listener);
            }
        }
        // The separator under the phone group appears only when an email, website or address row
        // follows; the description is left out because it has its own separator.
        if ((hasPhone1 || hasPhone2 || hasPhone3 || hasPhone4) && ((hasEmail || hasWebsite) || hasAddress)) {
            View phoneSeparator = findViewById(R.id.phoneSeparator);
            if (phoneSeparator != null) {
                phoneSeparator.setVisibility(View.VISIBLE);
            }
        }
        if (hasEmail) {
            View.OnClickListener emailListener = new View.OnClickListener() {

                @Override
                public final void onClick(View view) {
                    IntentLauncher.sendEmail(Contact_1625671806_75249fc1dd.this, email, "", "");
                }
            };
            RelativeLayout emailLayout = (RelativeLayout) findViewById(R.id.emailLayout);
            TextView emailView = (TextView) findViewById(R.id.email);
            if (emailLayout != null) {
                emailLayout.setVisibility(View.VISIBLE);
                if (emailView != null) {
                    emailView.setText(email);
                }
                emailLayout.setOnClickListener(emailListener);
                // The email separator is shown only when a website or address row comes after it,
                // so the last row never has a trailing separator.
                if (hasWebsite || hasAddress) {
                    View emailSeparator = findViewById(R.id.emailSeparator);
                    if (emailSeparator != null) {
                        emailSeparator.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        if (hasWebsite) {
            View.OnClickListener websiteListener = new View.OnClickListener() {

                @Override
                public final void onClick(View view) {
                    try {
                        IntentLauncher.openUrl(Contact_1625671806_75249fc1dd.this, websiteUrl);
                    } catch (ActivityNotFoundException e) {
                        // No installed app handles the URL, so a short toast replaces the crash.
                        Toast.makeText(Contact_1625671806_75249fc1dd.this, R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                }
            };
            RelativeLayout websiteLayout = (RelativeLayout) findViewById(R.id.websiteLayout);
            TextView websiteView = (TextView) findViewById(R.id.website);
            if (websiteLayout != null) {
                websiteLayout.setVisibility(View.VISIBLE);
                if (websiteView != null) {
                    websiteView.setText(websiteUrl);
                }
                websiteLayout.setOnClickListener(websiteListener);
                // Only the address row can follow the website, so only it decides this separator.
                if (hasAddress) {
                    View websiteSeparator = findViewById(R.id.websiteSeparator);
                    if (websiteSeparator != null) {
                        websiteSeparator.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        if (hasAddress) {
            RelativeLayout addressLayout = (RelativeLayout) findViewById(R.id.addressLayout);
            TextView addressView = (TextView) findViewById(R.id.addressText);
            if (addressLayout != null) {
                addressLayout.setVisibility(View.VISIBLE);
                if (addressView != null) {
                    // The address string is parsed as HTML, so markup in the resource is shown
                    // formatted rather than as raw tags.
                    addressView.setText(Html.fromHtml(addressText));
                }
                // Read only when an address is present; an empty value makes the tap handler
                // search by address text instead of coordinates.
                final String coordinates = getString(R.string.Contact_1625671806_75249fc1dd_address_coordinates);
                View.OnClickListener addressListener = new View.OnClickListener() {

                    @Override
                    public final void onClick(View view) {
                        // Falls back to the plain address when no title is set
                        String label = title;
                        if (label.equals("")) {
                            label = Html.fromHtml(addressText).toString();
                        }
                        // Coordinates, when given, take precedence over the address text; the
                        // address is then used only as the label when there is no title.
                        if (!coordinates.equals("")) {
                            IntentLauncher.openMap(Contact_1625671806_75249fc1dd.this, coordinates, label);
                            return;
                        }
                        // The HTML is stripped to plain text before it is passed on as the address
                        // to look up.
                        IntentLauncher.openAddress(Contact_1625671806_75249fc1dd.this, Html.fromHtml(addressText).toString(), label);
                    }
                };
                addressLayout.setOnClickListener(addressListener);
            }
        }
        if (hasDescription) {
            TextView descriptionView = (TextView) findViewById(R.id.description);
            final View descriptionSeparator = findViewById(R.id.descriptionSeparator);
            // The description separator is shown when any phone, email, website or address row
            // sits above it.
            if ((hasPhone1 || hasPhone2 || hasPhone3 || hasPhone4 || hasEmail || hasWebsite || hasAddress) && descriptionSeparator != null) {
                descriptionSeparator.setVisibility(View.VISIBLE);
            }
            if (descriptionView != null) {
                descriptionView.setVisibility(View.VISIBLE);
                descriptionView.setText(Html.fromHtml(description));
            }
        }
        findViewById(R.id.contentAdLayout);
        AdLoader.loadAds();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated menu supplies the add-contact item; the return value is left to the
        // superclass.
        getMenuInflater().inflate(R.menu.contact_us_options_menu, menu);
        this.addContactMenuItem = menu.findItem(R.id.add_contact);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        findViewById(R.id.contentAdLayout);
        AdLoader.loadAds();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Both keys start empty so that the first phone found, whichever slot it comes from, gets
        // "phone" and "phone_type".
        String phoneTypeKey = "";
        String phoneKey = "";
        // Every item other than add-contact goes to the superclass unchanged.
        if (menuItem.getItemId() != R.id.add_contact) {
            return super.onOptionsItemSelected(menuItem);
        }
        // An INSERT action on the contacts URI opens the new-contact editor; the string keys below
        // are the extra names defined by ContactsContract.Intents.Insert.
        Intent intent = new Intent("android.intent.action.INSERT", ContactsContract.Contacts.CONTENT_URI);
        String name = getString(R.string.Contact_1625671806_75249fc1dd_activity_title);
        if (!name.equals("")) {
            // The activity title is used as both the contact's name and its company; with an empty
            // title neither extra is sent.
            intent.putExtra("name", name);
            intent.putExtra("company", name);
        }
        // Counts phones added from the first three slots; this count alone decides whether the
        // fourth fits.
        int phoneCount = 0;
        String phone1 = getString(R.string.Contact_1625671806_75249fc1dd_phone1);
        if (!phone1.equals("")) {
            String phone1Label = getString(R.string.Contact_1625671806_75249fc1dd_phone1_label);
            // Slots are filled in order of presence, not position: with phone1 empty and phone2
            // set, phone2 gets "phone".
            phoneKey = nextPhoneKey("");
            phoneTypeKey = nextPhoneTypeKey("");
            intent.putExtra(phoneKey, phone1);
            int phone1Type = phoneTypeForLabel(phone1Label);
            // TYPE_CUSTOM means the label matched no known type, so the label string goes in as
            // the type instead of a number.
            if (phone1Type != Phone.TYPE_CUSTOM) {
                intent.putExtra(phoneTypeKey, phone1Type);
            } else {
                intent.putExtra(phoneTypeKey, phone1Label);
            }
            phoneCount = 1;
        }
        String phone2 = getString(R.string.Contact_1625671806_75249fc1dd_phone2);
        if (!phone2.equals("")) {
            String phone2Label = getString(R.string.Contact_1625671806_75249fc1dd_phone2_label);
            // Advances from the last key used, so an empty slot before this one leaves no gap in
            // the keys.
            phoneKey = nextPhoneKey(phoneKey);
            phoneTypeKey = nextPhoneTypeKey(phoneTypeKey);
            intent.putExtra(phoneKey, phone2);
            int phone2Type = phoneTypeForLabel(phone2Label);
            if (phone2Type != Phone.TYPE_CUSTOM) {
                intent.putExtra(phoneTypeKey, phone2Type);
            } else {
                intent.putExtra(phoneTypeKey, phone2Label);
            }
            phoneCount++;
        }
        String phone3 = getString(R.string.Contact_1625671806_75249fc1dd_phone3);
        if (!phone3.equals("")) {
            String phone3Label = getString(R.string.Contact_1625671806_75249fc1dd_phone3_label);
            phoneKey = nextPhoneKey(phoneKey);
            phoneTypeKey = nextPhoneTypeKey(phoneTypeKey);
            intent.putExtra(phoneKey, phone3);
            int phone3Type = phoneTypeForLabel(phone3Label);
            if (phone3Type != Phone.TYPE_CUSTOM) {
                intent.putExtra(phoneTypeKey, phone3Type);
            } else {
                intent.putExtra(phoneTypeKey, phone3Label);
            }
            phoneCount++;
        }
        // The insert intent holds at most three phone numbers
        if (phoneCount < 3) {
            String phone4 = getString(R.string.Contact_1625671806_75249fc1dd_phone4);
            if (!phone4.equals("")) {
                String phone4Label = getString(R.string.Contact_1625671806_75249fc1dd_phone4_label);
                // Worked case: phones 1, 3 and 4 set gives keys "phone" and "secondary_phone" with
                // a count of 2, so phone4 takes "tertiary_phone". With phones 1, 2 and 3 all set
                // the count is 3, and phone4 is left out.
                String nextPhoneKey = nextPhoneKey(phoneKey);
                String nextPhoneTypeKey = nextPhoneTypeKey(phoneTypeKey);
                intent.putExtra(nextPhoneKey, phone4);
                int phone4Type = phoneTypeForLabel(phone4Label);
                if (phone4Type != Phone.TYPE_CUSTOM) {
                    intent.putExtra(nextPhoneTypeKey, phone4Type);
                } else {
                    intent.putExtra(nextPhoneTypeKey, phone4Label);
                }
            }
        }
        String email = getString(R.string.Contact_1625671806_75249fc1dd_email);
        if (!email.equals("")) {
            intent.putExtra("email", email);
            // Email and postal entries are both sent with the work type for those kinds.
            intent.putExtra("email_type", Email.TYPE_WORK);
        }
        String addressText = getString(R.string.Contact_1625671806_75249fc1dd_address_text);
        if (!addressText.equals("")) {
            // The address goes in as plain text with its HTML markup removed.
            intent.putExtra("postal", Html.fromHtml(addressText).toString());
            intent.putExtra("postal_type", StructuredPostal.TYPE_WORK);
        }
        // Starting the editor throws when no app handles the insert intent; a toast reports it
        // instead of crashing.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.contacts_app_not_available, Toast.LENGTH_SHORT).show();
        }
        // Returns true even when the editor could not start, so the item counts as handled either
        // way.
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onToolbarSwatchReady(int color, int darkColor) {
        // A colour of 0 is treated as no swatch, and the icons keep their own colours.
        if (color != 0) {
            ImageView phone1Icon = (ImageView) findViewById(R.id.phone1Icon);
            // SRC_IN keeps each icon's shape and transparency but replaces its colours with the
            // swatch colour.
            PorterDuff.Mode mode = PorterDuff.Mode.SRC_IN;
            if (phone1Icon != null) {
                // Every icon is tinted whether or not its row is visible, so a row shown later
                // already has the right colour.
                phone1Icon.setColorFilter(color, mode);
            }
            ImageView phone2Icon = (ImageView) findViewById(R.id.phone2Icon);
            if (phone2Icon != null) {
                phone2Icon.setColorFilter(color, mode);
            }
            ImageView phone3Icon = (ImageView) findViewById(R.id.phone3Icon);
            if (phone3Icon != null) {
                phone3Icon.setColorFilter(color, mode);
            }
            ImageView phone4Icon = (ImageView) findViewById(R.id.phone4Icon);
            if (phone4Icon != null) {
                phone4Icon.setColorFilter(color, mode);
            }
            ImageView emailIcon = (ImageView) findViewById(R.id.emailIcon);
            if (emailIcon != null) {
                emailIcon.setColorFilter(color, mode);
            }
            ImageView websiteIcon = (ImageView) findViewById(R.id.websiteIcon);
            if (websiteIcon != null) {
                websiteIcon.setColorFilter(color, mode);
            }
            ImageView addressIcon = (ImageView) findViewById(R.id.addressIcon);
            if (addressIcon != null) {
                addressIcon.setColorFilter(color, mode);
            }
        }
    }

    @Override
    protected void setContentView() {
        // Supplies the layout whose view ids onCreate and onToolbarSwatchReady look up; a layout
        // missing an id just leaves that view untouched, because each lookup is null-checked.
        setContentView(R.layout.contact_us_main);
    }
}
