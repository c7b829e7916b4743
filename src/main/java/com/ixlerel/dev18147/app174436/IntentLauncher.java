package com.ixlerel.dev18147.app174436;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * Hands phone numbers, mail addresses, links, places and app URIs to the apps that take them.
 */
public final class IntentLauncher {

    private IntentLauncher() {
    }

    private static boolean start(Context context, Intent intent, int noAppMessageId) {
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            if (noAppMessageId != 0) {
                Toast.makeText(context, noAppMessageId, Toast.LENGTH_SHORT).show();
            }
            return false;
        }
    }

    public static void dialNumber(Context context, String number) {
        start(context, new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null)), R.string.dialer_not_available);
    }

    public static void sendEmail(Context context, String address, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        start(context, intent, R.string.no_email_clients_configured);
    }

    /**
     * Opens the link in a browser; throws ActivityNotFoundException when none takes it.
     */
    public static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Shows the coordinates ("lat,lng") on a map, marked with the label.
     */
    public static void openMap(Context context, String coordinates, String label) {
        Uri uri = Uri.parse("geo:" + coordinates + "?q=" + Uri.encode(coordinates + "(" + label + ")"));
        start(context, new Intent(Intent.ACTION_VIEW, uri), R.string.no_app_found_to_open_map_location);
    }

    /**
     * Searches the map for the address, which names the place itself (the label is not needed).
     */
    public static void openAddress(Context context, String address, String label) {
        Uri uri = Uri.parse("geo:0,0?q=" + Uri.encode(address));
        start(context, new Intent(Intent.ACTION_VIEW, uri), R.string.no_app_found_to_open_map_location);
    }

    /**
     * The intent that writes a text message to an sms: or smsto: link, with its body if the link
     * has one ("sms:123?body=Hi").
     */
    public static Intent createIntent(Uri uri, String scheme) {
        String[] parts = uri.getSchemeSpecificPart().split("\\?body=", 2);
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(scheme, parts[0], null));
        if (parts.length > 1) {
            intent.putExtra("sms_body", parts[1]);
        }
        return intent;
    }

    /**
     * Opens the app's own screen that an app URI names ("andromo://Contact_1625671806_75249fc1dd");
     * false when the app has no such screen.
     */
    public static boolean openUri(Context context, Uri uri) {
        try {
            Class<?> screen = Class.forName(IntentLauncher.class.getPackage().getName() + "." + uri.getHost());
            return start(context, new Intent(context, screen), 0);
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
