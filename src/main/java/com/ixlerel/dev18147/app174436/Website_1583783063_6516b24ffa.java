/*
 * Shows a website in a WebView screen and decides, link by link, whether the WebView loads it or
 * another app opens it. onCreate configures the WebView, attaches ChromeClient and
 * NavigationClient, and loads an asset page, saved state or a configured URL. NavigationClient's
 * routeUrl sends dial, mail, map, market, video, sms and in-app links to intents. When the main
 * page fails to load, it loads about:blank and offers a retry. Geolocation prompts go from
 * ChromeClient to the runtime permission request and come back through onRequestPermissionsResult.
 * lastUrl, loading and resumed are shared by the clients, the menu and the lifecycle callbacks.
 */
package com.ixlerel.dev18147.app174436;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

public class Website_1583783063_6516b24ffa extends AndromoActivity {

    /**
     * Both location permissions are requested together under request code 1, which
     * onRequestPermissionsResult checks for.
     */
    private static String[] locationPermissions = { "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION" };
    /**
     * Theme resource id, looked up in onCreate only while it is still -1.
     */
    int themeId = -1;
    private static AndromoActivity.ParentHelper parentHelper = new AndromoActivity.ParentHelper();
    private int lastId = -1;
	/**
	 * URL of the latest non-blank page start; refresh and the error dialog's Retry reload it, and
	 * handleLoadError compares failures against it.
	 */
	private String lastUrl;
	/**
	 * When true, ordinary links go to outside apps instead of the WebView, and sms links fall
	 * through to routeUrl's general branch.
	 */
	private boolean useExternalHandler = false;
	/**
	 * True between onPageStarted and onPageFinished, so a menu created mid-load still starts the
	 * refresh animation.
	 */
	private boolean loading = false;
	private boolean geolocationEnabled = false;
	private boolean zoomEnabled = true;
	/**
	 * Pending WebView geolocation answer, kept together with geoOrigin while the permission
	 * dialogs are up and cleared once answered.
	 */
	private GeolocationPermissions.Callback geoCallback = null;
	private String geoOrigin = null;
	WebView webView;
	MenuItem refreshItem;
	/**
	 * True between onResume and onPause; the connection error dialog is shown only then.
	 */
	private boolean resumed;

	// Invokes a no-argument WebView method by name, ignoring it where unavailable
	private void callWebViewMethod(String methodName) {
	    if (webView != null) {
	        try {
	            // getMethod finds public methods only, inherited ones included; an exception
	            // thrown inside the invoked method is swallowed as well.
	            java.lang.reflect.Method method = WebView.class.getMethod(methodName);
	            method.invoke(webView);
	        } catch (NoSuchMethodException | IllegalAccessException | java.lang.reflect.InvocationTargetException e) {
	        }
	    }
	}

	final class ChromeClient extends WebChromeClient {
		
	    @Override
	    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize,
	            long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
	        // Grants twice the estimate, so a 5 MB estimate yields a 10 MB quota.
	        quotaUpdater.updateQuota(estimatedSize * 2);
	    }
	    
	    @Override
	    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback geoCallback) {
            // With geolocation off, every origin is refused without asking the user.
            if (geolocationEnabled) {
                if (ContextCompat.checkSelfPermission(Website_1583783063_6516b24ffa.this,
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(Website_1583783063_6516b24ffa.this,
                        Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    // Both permissions are already held, so the origin is allowed, and the false
                    // argument keeps the grant from being remembered.
                    geoCallback.invoke(origin, true, false);
                    return;
                }

                // Stored on the activity so the dialog listeners and onRequestPermissionsResult
                // can answer later; a newer prompt replaces an older pending one.
                Website_1583783063_6516b24ffa.this.geoCallback = geoCallback;
                Website_1583783063_6516b24ffa.this.geoOrigin = origin;

                // A rationale dialog comes first when the system asks for one: OK goes on to the
                // system request, while Cancel or dismissal refuses the origin.
                if (ActivityCompat.shouldShowRequestPermissionRationale(Website_1583783063_6516b24ffa.this,
                        Manifest.permission.ACCESS_FINE_LOCATION) || ActivityCompat
                        .shouldShowRequestPermissionRationale(Website_1583783063_6516b24ffa.this, Manifest.permission
                                .ACCESS_COARSE_LOCATION)) {
                    String rationale = getString(R.string.location_permission_request);

                    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    ActivityCompat.requestPermissions(Website_1583783063_6516b24ffa.this,
                                            locationPermissions, 1);
                                    break;

                                case DialogInterface.BUTTON_NEGATIVE:
                                    Website_1583783063_6516b24ffa.this.geoCallback.invoke(geoOrigin, false, false);
                                    break;
                            }
                        }
                    };
                    DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            Website_1583783063_6516b24ffa.this.geoCallback.invoke(geoOrigin, false, false);
                        }
                    };
                    new AlertDialog.Builder(Website_1583783063_6516b24ffa.this)
                            .setMessage(rationale)
                            .setPositiveButton(android.R.string.ok, dialogClickListener)
                            .setNegativeButton(android.R.string.cancel, dialogClickListener)
                            .setOnCancelListener(onCancelListener)
                            .create().show();
                } else {
                    // No rationale is needed, so the system is asked directly and the answer
                    // arrives in onRequestPermissionsResult.
                    ActivityCompat.requestPermissions(Website_1583783063_6516b24ffa.this, locationPermissions, 1);
                }
            } else {
                geoCallback.invoke(origin, false, false);
            }
	    }
	}
	
	/**
	 * Tracks page loading state and decides, per URL, whether the WebView loads it or something
	 * else handles it.
	 */
	final class NavigationClient extends WebViewClient {
	    /**
	     * Last URL routed or loaded; it is replayed when navigation returns to about:blank.
	     */
	    private String lastNavigatedUrl = "";

	    @Override
	    public void onLoadResource(WebView view, String url) {
	    }
	    
	    @Override
	    public void onPageFinished(WebView view, String url) {
	        // Ends the loading state begun in onPageStarted and collapses the refresh animation.
	        loading = false;
	        if (refreshItem != null) {
	            android.support.v4.view.MenuItemCompat.collapseActionView(refreshItem);
	        }
	        CookieSyncManager.getInstance().sync();
	        // Clears the whole back and forward list once the blank page loaded by handleLoadError
	        // finishes, so back does not step into the failed page.
	        if (url.equals("about:blank")) {
	            view.clearHistory();
	        }
	    }

	    @Override
	    public void onPageStarted(WebView view, String url, Bitmap favicon) {
	        // The blank page is not recorded, so lastUrl keeps the page that Retry and refresh
	        // should reload.
	        if (!url.equals("about:blank")) {
	            lastUrl = url;
	        }
	        loading = true;
	        startLoadingAnimation();
	    }
	    
	    @Override
	    public void onReceivedError(final WebView view, int errorCode, String description, String failingUrl) {
	        // Older error callback; it and the newer one below both feed the same handler.
	        handleLoadError(view, failingUrl);
	    }

	    @TargetApi(Build.VERSION_CODES.N)
	    @Override
	    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
	        handleLoadError(view, request.getUrl().toString());
	    }

	    @Override
	    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
	        // Returning true reports the crash as handled so the app keeps running. The WebView is
	        // nulled, and the null checks in callWebViewMethod, onKeyDown, onOptionsItemSelected
	        // and onSaveInstanceState then skip it.
	        if (webView != null) {
	            webView.destroy();
	            webView = null;
	        }
	        return true;
	    }

	    @Override
	    public WebResourceResponse shouldInterceptRequest(WebView view, final String url) {
	        return super.shouldInterceptRequest(view, url);
	    }

	    @TargetApi(Build.VERSION_CODES.N)
	    @Override
	    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
	        // Newer callback; it routes the request URI the same way as the string version below.
	        return routeUrl(view, request.getUrl());
	    }

	    @Override
	    public boolean shouldOverrideUrlLoading(WebView view, String url) {
	        // Null or empty URLs are consumed: they are recorded and never loaded.
	        if (url == null || url.equals("")) {
	            lastNavigatedUrl = url;
	            return true;
	        }
	        return routeUrl(view, Uri.parse(url));
	    }

	    /**
	     * Starts an activity for the URI and returns true. On any failure it shows the given
	     * message unless that is 0, and returns false. The URI is recorded first, whether or not
	     * the launch works.
	     */
	    private boolean launchIntentForUri(String baseIntentAction, Uri uri, int noActionFoundMessageId) {
	        lastNavigatedUrl = uri.toString();
	        try {
	            final Intent intent = new Intent(baseIntentAction, uri);
	            startActivity(intent);
	            return true;
	        } catch (Exception e) {
	            if (noActionFoundMessageId != 0) {
	                Toast.makeText(getApplicationContext(), noActionFoundMessageId, Toast.LENGTH_SHORT).show();
	            }
	        }
	        return false;
	    }
	    
	    /**
	     * Works like launchIntentForUri, but builds the intent from the scheme via IntentLauncher
	     * and always shows the generic no-app message on failure.
	     */
	    private boolean openUriExternally(Uri uri, String uriScheme) {
	        lastNavigatedUrl = uri.toString();
	        try {
	            final Intent intent = IntentLauncher.createIntent(uri, uriScheme);
	            startActivity(intent);
	            return true;
	        } catch (Exception e) {
	            Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
	        }
	        return false;
	    }
	    
	    /**
	     * Returns true when the URL was handled here, by an intent, a message or a manual load, so
	     * the WebView must not load it, and false to let the WebView load it. Checks run in order:
	     * app links, tel, sms and smsto, mailto, geo, market, vnd.youtube, then everything else.
	     */
	    private boolean routeUrl(WebView view, Uri uri) {
	        String scheme = uri.getScheme();
	        String uriString = uri.toString();

	        // App links open inside this app; a failure shows a message naming the link, and the
	        // link counts as handled either way.
	        if (ClassNamesHelperUtils.isAppUri(uri)) {
	            if (!IntentLauncher.openUri(Website_1583783063_6516b24ffa.this, uri)) {
            		Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, ClassNamesHelperUtils.getDisplayText(uri)), Toast.LENGTH_SHORT).show();
	            }
	            lastNavigatedUrl = uri.toString();
	            return true;
	        } else if ("tel".equals(scheme)) {
	            // tel links open the dialer rather than placing a call; the launch result is
	            // ignored and the link is always consumed.
	            launchIntentForUri(Intent.ACTION_DIAL, UriRewriter.rewrite(ClassNamesHelperUtils.toDialUri(uri), 5432), R.string.dialer_not_available);
	            return true;
	        } else {
	            // sms and smsto go to an outside app here only when useExternalHandler is false.
	            if (!useExternalHandler && ("sms".equals(scheme) || "smsto".equals(scheme))) {
	                openUriExternally(UriRewriter.rewrite(uri, 5432), scheme);
	                return true;
	            }
	            if ("mailto".equals(scheme)) {
	                launchIntentForUri(Intent.ACTION_VIEW, UriRewriter.rewrite(uri, 5418), R.string.no_email_clients_configured);
	                return true;
	            } else if ("geo".equals(scheme)) {
	                launchIntentForUri(Intent.ACTION_VIEW, UriRewriter.rewrite(uri, 5418), R.string.no_app_found_to_open_map_location);
	                return true;
	            } else if ("market".equals(scheme)) {
	                launchIntentForUri(Intent.ACTION_VIEW, UriRewriter.rewrite(uri, 5432), R.string.no_app_found_to_open_market_link);
	                return true;
	            } else if ("vnd.youtube".equals(scheme)) {
	                launchIntentForUri(Intent.ACTION_VIEW, UriRewriter.rewrite(uri, 5383), R.string.no_app_found_to_open_url);
	                return true;
	            } else {
	                // In external mode, web URIs still load in the WebView, and other URIs are
	                // normalized and opened by another app; any exception along the way jumps to
	                // the fallback messages below.
	                if (useExternalHandler) {
	                    Uri correctUri = null;
	                    String correctUriString = null;
	                    try {
	                        if (ClassNamesHelperUtils.isWebViewUri(uri)) {
	                            lastNavigatedUrl = uriString;
	                            return false;
	                        }
	                        correctUri = UriRewriter.normalize(uri);
	                        correctUriString = correctUri.toString();
	                        try {
	                            IntentLauncher.openUrl(view.getContext(), correctUriString);
	                        } catch (ActivityNotFoundException e) {
	                            Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
	                        }
	                        lastNavigatedUrl = correctUriString;
	                        return true;
	                    } catch (Exception e) {}
	                    // Fallback after an exception: correctUri is set only if normalize
	                    // succeeded, and that decides which URI the message names.
	                    if (ClassNamesHelperUtils.isWebViewUri(uri)) {
	                        Toast.makeText(getApplicationContext(),
	                                getString(R.string.failed_to_open_url, ClassNamesHelperUtils.decode(ClassNamesHelperUtils.getDisplayText(uri))),
	                                Toast.LENGTH_SHORT).show();
	                        lastNavigatedUrl = uriString;
	                        return true;
	                    } else if (correctUri != null) {
	                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, ClassNamesHelperUtils.getDisplayText(correctUri)), Toast.LENGTH_SHORT).show();
	                        lastNavigatedUrl = correctUriString;
	                        return true;
	                    }
	                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, ClassNamesHelperUtils.getDisplayText(uri)), Toast.LENGTH_SHORT).show();
	                    lastNavigatedUrl = uriString;
	                    return true;
	                } else if ("file:///android_asset/webkit/".equals(uriString)) {
	                    return false;
	                } else if ("about:blank".equalsIgnoreCase(uriString)) {
	                    // Going back onto a blank page: hand a special link out again, otherwise reload the previous page
	                    Uri lastNavigatedUri = Uri.parse(lastNavigatedUrl);
	                    // After leaving to a mailto link, going back onto about:blank routes the
	                    // same mailto link again; after an http page, that page is loaded again.
	                    boolean hasSupportedScheme = false;
	                    if (lastNavigatedUri != null) {
	                        String uriSchemeToCheck = lastNavigatedUri.getScheme();
	                        hasSupportedScheme = "andromo".equals(uriSchemeToCheck)
	                                || "tel".equals(uriSchemeToCheck)
	                                || "mailto".equals(uriSchemeToCheck)
	                                || "geo".equals(uriSchemeToCheck)
	                                || "market".equals(uriSchemeToCheck)
	                                || "vnd.youtube".equals(uriSchemeToCheck)
	                                || "sms".equals(uriSchemeToCheck)
	                                || "smsto".equals(uriSchemeToCheck);
	                    }
	                    if (hasSupportedScheme) {
	                        routeUrl(view, lastNavigatedUri);
	                    } else {
	                        view.loadUrl(lastNavigatedUrl);
	                    }
	                    return true;
	                }
	                // Any other URL is recorded and left to the WebView.
	                lastNavigatedUrl = uriString;
	                return false;
	            }
	        }
	    }

	    private void handleLoadError(final WebView view, String failingUrl) {
            // Reacts only when the failing URL equals lastUrl, so failures of resources at other
            // URLs are ignored; the dialog shows only while the activity is resumed and not
            // finishing.
            if (lastUrl != null && lastUrl.equals(failingUrl)) {
                view.loadUrl("about:blank");
                if (resumed && !isFinishing()) {
                    new AlertDialog.Builder(Website_1583783063_6516b24ffa.this).setTitle("No Internet connection").setMessage("Please check your connection and try again.").setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (lastUrl != null) {
                                // Retry reloads lastUrl as it is when pressed; the blank page
                                // never overwrote it.
                                view.loadUrl(lastUrl);
                            }
                        }
                    }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
                }
            }
	    }
	}

	/**
	 * Expands the refresh item's action view as the loading indicator; onPageFinished collapses it
	 * again.
	 */
	protected final void startLoadingAnimation() {
	    if (refreshItem != null) {
	        android.support.v4.view.MenuItemCompat.expandActionView(refreshItem);
	    }
	}

	@Override
	protected String getActivityTitleForAnalytics() {
	    return getString(R.string.Website_1583783063_6516b24ffa_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
	    return "Website";
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
	    return false;
	}

	@Override
    public String[] getParentClassNamesArray() {
        // Parent activity class names come from a string-array resource.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

	@Override
    protected boolean isDetailActivity() {
        return false;
    }

	@Override
	protected boolean isParentReachable() {
	    return parentHelper.isReachable(this, "material");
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
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
	    if (themeId == -1) {
            themeId = AppUtils.getThemeId(this);
        }
        
	    setToolbarTitle(R.string.Website_1583783063_6516b24ffa_activity_title);

	    // CookieSyncManager has to exist before getInstance is called in the page callbacks and
	    // lifecycle methods.
	    CookieSyncManager.createInstance(this);

        webView = (WebView) findViewById(R.id.webView1);

	    // Both clients are set before any load below, so the first page already goes through
	    // NavigationClient.
	    webView.setWebChromeClient(new ChromeClient());
	    if (geolocationEnabled) {
	        webView.getSettings().setGeolocationEnabled(true);
	    }
	    webView.setWebViewClient(new NavigationClient());
	    webView.getSettings().setJavaScriptEnabled(true);
	    
	    webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
	    webView.getSettings().setLightTouchEnabled(true);
	    
	    webView.getSettings().setDatabaseEnabled(true);
	    // Database storage goes under the app's own data directory, built from the package name.
	    webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
	    webView.getSettings().setDomStorageEnabled(true);
	    CookieManager.getInstance().setAcceptCookie(true);
	    CookieManager.getInstance().setAcceptFileSchemeCookies(true);
	    // Mixed content mode and third-party cookies are set only on API 21 and above.
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
	        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
	        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
	    }
	    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
	        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
	    }
	    // One flag drives the zoom settings; on-screen zoom buttons stay hidden even when zoom is
	    // enabled.
	    webView.getSettings().setBuiltInZoomControls(zoomEnabled);
	    webView.getSettings().setDisplayZoomControls(false);
	    webView.getSettings().setSupportZoom(zoomEnabled);
	    webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
	    webView.getSettings().setUseWideViewPort(zoomEnabled);
	    // Downloads go to an app that can view the MIME type, and if none exists the URL is opened
	    // through IntentLauncher.
	    webView.setDownloadListener(new DownloadListener() {
	        @Override
	        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long fileSize) {
	            Intent intent = new Intent(Intent.ACTION_VIEW);
	            intent.setDataAndType(Uri.parse(url), mimeType);
	            try {
	                startActivity(intent);
	            } catch (ActivityNotFoundException e) {
	                IntentLauncher.openUrl(webView.getContext(), url);
	            }
	        }
	    });
	    
	    // Start page priority: an asset page named by the intent extra, then saved WebView state,
	    // then the configured content string.
	    String navigationPage = "";
	    Intent intent;
	    if ((intent = getIntent()) != null) {
	        navigationPage = intent.getStringExtra("com.ixlerel.dev18147.app174436.NAVIGATION_PAGE");
	    }
	    if (navigationPage != null && !navigationPage.equals("")) {
	        final String page = "file:///android_asset/Website_1583783063_6516b24ffa" + navigationPage;
	        webView.loadUrl(page);
	    } else if (savedInstanceState != null) {
	        webView.restoreState(savedInstanceState);
	    } else {
	        String webViewContent = getString(R.string.Website_1583783063_6516b24ffa_webview_content);
	        webView.loadUrl(webViewContent);
	    }
	    
	    findViewById(R.id.contentAdLayout);
	    AdLoader.setImmediateLoad(false);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    getMenuInflater().inflate(R.menu.webview_options_menu, menu);
	    // The menu may be created after loading began, so the animation starts here if a load is
	    // in progress.
	    refreshItem = menu.findItem(R.id.refresh);
	    if (loading) {
	        startLoadingAnimation();
	    }
	    return super.onCreateOptionsMenu(menu);
	}

	@Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        findViewById(R.id.contentAdLayout);
        AdLoader.setImmediateLoad(false);
    }

	@Override
	public void onDestroy() {
	    super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back steps through WebView history first, and the activity handles it only when there is
	    // none.
	    if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
	        webView.goBack();
	        return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	        // Refresh reloads lastUrl rather than the current page, so after an error it replaces
	        // the blank page with the failed page.
	        case R.id.refresh: {
	            if (webView != null) {
	                if (lastUrl != null) {
	                    webView.loadUrl(lastUrl);
	                } else {
	                    webView.reload();
	                }
	            }
	            return true;
	        }
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}

	@Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Handles only request code 1 with a pending geolocation prompt; other results go to the
        // base class.
        if (requestCode == 1 && geoCallback != null && geoOrigin != null) {
            // An empty result, as when the request is interrupted, counts as denied.
            boolean allGranted = grantResults.length > 0;
            for (int i : grantResults) {
                if (i != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }
            geoCallback.invoke(geoOrigin, allGranted, false);
            // Clearing the pending request keeps a later result from answering it twice.
            geoOrigin = null;
            geoCallback = null;
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

	@Override
    public void onPause() {
        super.onPause();
        // WebView processing and cookie syncing pause with the activity and restart in onResume.
        callWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        resumed = false;
    }

	@Override
    public void onResume() {
        super.onResume();
        callWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        resumed = true;
    }

	@Override
    public void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
	    if (webView != null) {
	        // WebView state goes into the same bundle that onCreate restores when no navigation
	        // extra is given.
	        webView.saveState(outState);
	    }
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
    protected void setContentView() {
        // Supplies the layout that must contain webView1, which onCreate looks up.
        setContentView(R.layout.webview_main);
    }
}
