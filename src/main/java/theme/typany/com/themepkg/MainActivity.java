/*
 * Hosts the theme package's main screen: a header with the theme preview, name, share button and a
 * state-driven action button, above a two-column grid of suggested themes fetched over the
 * network. onCreate runs checkAppPermission and then initializeData, which builds the image
 * loader, Volley queue, event tracker, error panel, header and grid, then starts the theme
 * request. The reply reaches OnlineThemeHandler, which fills the adapter through notifyToShowData.
 * onResume recomputes the action button's state from the keyboard's install and enable status, and
 * PanelHolder calls reset, which posts a ToastRunnable that repeats that recomputation. Several
 * members are package-private so the helper classes in this package can reach them.
 */
package theme.typany.com.themepkg;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterfly.neon.sparkle.shine.colorful.beautiful.cute.u8000000835.R;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.wang.avi.AVLoadingIndicatorView;

import java.lang.ref.WeakReference;
import java.util.List;

import theme.typany.com.themepkg.Utils.AppUtils;
import theme.typany.com.themepkg.Utils.ClientInfo;
import theme.typany.com.themepkg.Utils.EventTracker;
import theme.typany.com.themepkg.Utils.EventType;
import theme.typany.com.themepkg.Utils.ThemeListCallback;
import theme.typany.com.themepkg.Utils.ThemeListErrorListener;
import theme.typany.com.themepkg.Utils.ThemeListRequest;
import theme.typany.com.themepkg.Utils.ThemeListSuccessListener;
import theme.typany.com.themepkg.ads.AdManager;
import theme.typany.com.themepkg.ads.AdMobBannerManager;
import theme.typany.com.themepkg.ads.NativeAdManager;
import theme.typany.com.themepkg.ads.config.AdConfig;
import theme.typany.com.themepkg.ads.viewbuilder.AdMobViewBuilder;
import theme.typany.com.themepkg.ads.viewbuilder.AdViewBuilder;
import theme.typany.com.themepkg.ads.viewbuilder.ThirdPartyAdViewBuilder;
import theme.typany.com.themepkg.UI.ThemeHeaderView;
import theme.typany.com.themepkg.UI.ClickableLinkMovement;
import theme.typany.com.themepkg.UI.PrivacyLinkSpan;
import theme.typany.com.themepkg.adapter.SkinSuggestAdapter;
import theme.typany.com.themepkg.model.ThemeInfo;
import theme.typany.com.themepkg.state.PanelHolder;
import theme.typany.com.themepkg.state.ResetListener;
import theme.typany.com.themepkg.state.ApplyState;
import theme.typany.com.themepkg.state.DownloadState;
import theme.typany.com.themepkg.state.OpenImeState;
import theme.typany.com.themepkg.state.InstallState;
import theme.typany.com.themepkg.state.UpdateState;

public class MainActivity extends Activity implements ResetListener {
    /**
     * Foreground flag shared by all instances because it is static: onResume sets it true and
     * onPause sets it false.
     */
    private static boolean isInFront = true;

    /**
     * Static so helpers such as ToastRunnable can reach the live activity; onCreate stores it, and
     * onDestroy clears it only while it still points at that instance.
     */
    public static Context mContext;
    private RecyclerView mRecyclerView;
    private LinearLayout mHeaderView;
    private PanelHolder mActionButton;
    private View mDownloadProgressView;
    private Button mMainButton;
    private ImageButton mShareButton;
    /**
     * Package-private so OnlineThemeHandler and RetryClickListener can toggle the no-network panel
     * and the loading overlay.
     */
    RelativeLayout mNoNetworkLayout;
    RelativeLayout mLoading;
    AVLoadingIndicatorView mLoadingView;
    private Button mTryAgain;
    private SkinSuggestAdapter suggestSkinAdapter;
    private ThemeHeaderView recyclerHeader;

    public static final boolean mImmediatlySendPingBack = true;
    private int totalDy = 0;

    /**
     * Static Volley queue created in initializeData; requestOnlineTheme adds to it, so it must not
     * run before initializeData.
     */
    public static RequestQueue mQueue;

    /**
     * Holds OnlineThemeHandler's copy of the last received theme list.
     */
    List<ThemeInfo> mList;
    /**
     * Built in a field initializer, so it binds to the UI thread's looper; requests see it only
     * through a WeakReference, and onDestroy drops its pending messages and nulls it.
     */
    private Handler mHandlerOnline = new OnlineThemeHandler(this);

    @Override
    public void reset(String  key) {
        // Posting to the button runs the toast and state refresh on the UI thread after the
        // current work, whatever thread PanelHolder calls from.
        mMainButton.post(new ToastRunnable(this, key));
    }


    @Override
    protected void onResume() {
        // initializeStateButton runs while firstShow is still true, so the SHOW_KEYBOARD_* events
        // fire only for the first resume after onCreate; later resumes and reset refreshes skip
        // them.
        initializeStateButton();
        AppUtils.firstShow = false;
        isInFront = true;
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Sends queued events before the activity leaves the foreground.
        EventTracker.getInstance().flush();
        isInFront = false;
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_main);

        // mContext is set before checkAppPermission and initializeData because initializeData
        // reads it for the tracker and PanelHolder.
        mContext = this;
        AppUtils.firstShow = true;

        checkAppPermission();
        initializeData();

        // LAUNCH is tracked only when the keyboard is neither installed nor enabled.
        if (!AppUtils.isKeyboardInstalled(this) && !AppUtils.isKeyboardEnabled(mContext))
        {
            EventTracker.getInstance().track(EventType.LAUNCH);
        }

        EventTracker.getInstance().flush();
    }


    /**
     * intialize the application data.
     * 1. init image loader.
     * 2. init event tracker.
     * 3. init all the views.
     * 4. get primary theme name and set it.
     * 5. load online theme.
     * 6. post the remaining setup to the UI thread.
     */
    private void initializeData() {
        InitImageLoader();
        // The queue exists before loadOnLineThemeList, whose requestOnlineTheme adds to it.
        mQueue = Volley.newRequestQueue(this);

        EventTracker.init(mContext.getApplicationContext());

        AppUtils.init(this);

        // The error panel and loading views are looked up here, before the theme request starts,
        // so OnlineThemeHandler finds them set when a reply arrives.
        initErrorPenal();

        // Inflated without a parent and given to the adapter as its header row, which
        // SkinSpanSizeLookup stretches across both grid columns.
        mHeaderView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.suggest_skin_header, null);
        ((ImageView)mHeaderView.findViewById(R.id.preview)).setImageBitmap(AppUtils.getPreviewBitmap(this));
        mMainButton = (Button)mHeaderView.findViewById(R.id.active);
        mDownloadProgressView = mHeaderView.findViewById(R.id.progresspanel);
        // PanelHolder receives this activity as its ResetListener, so its state changes come back
        // through reset.
        mActionButton = new PanelHolder(mContext, mMainButton, (TextView) mHeaderView.findViewById(R.id.themeintro), mDownloadProgressView, this);
        mShareButton = (ImageButton) mHeaderView.findViewById(R.id.share);
        mShareButton.setOnClickListener(new ShareClickListener(this));
        TextView themeNameView = (TextView) mHeaderView.findViewById(R.id.themename);
        themeNameView.setText(AppUtils.themeName);

        loadOnLineThemeList();

        // Deferred through the share button's message queue, so it runs later on the UI thread
        // rather than inside onCreate.
        mShareButton.post(new PostLayoutInitRunnable(this));
    }

    /**
     * init error pannel.
     * read view.
     * set listener.
     * do toggle.
     */
    private void initErrorPenal() {
        mNoNetworkLayout = (RelativeLayout)findViewById(R.id.nonetpanel);
        mLoading = (RelativeLayout)findViewById(R.id.loading);
        mLoadingView = (AVLoadingIndicatorView) findViewById(R.id.avi);
        mTryAgain = (Button)findViewById(R.id.tryagian);
        mTryAgain.setOnClickListener(new RetryClickListener(this));
        // Without a network the retry panel shows and loadOnLineThemeList sends no request;
        // otherwise the loading animation runs until OnlineThemeHandler hides it.
        if (!AppUtils.isNetworkAvailable(this))
        {
            mNoNetworkLayout.setVisibility(View.VISIBLE);
        } else {
            showLoadingAnim();
        }
    }

    /**
     * load admob ads.
     * load view.
     * init local admob manager.
     * set listeners.
     */
    AdMobBannerManager mAdMobMgr;
    LinearLayout adView;
    boolean isAdsShow = false;
    /**
     * The banner container starts hidden, and isAdsShow is set as soon as the manager is built,
     * before any banner has loaded.
     */
    final void loadAdMobBannerAds() {
        adView = (LinearLayout) findViewById(R.id.adView);
        adView.setVisibility(View.GONE);
        mAdMobMgr = new AdMobBannerManager(mContext);
        isAdsShow = true;
        mAdMobMgr.adListener = new BannerAdListener(this);
        mAdMobMgr.adCallback = new BannerAdCallback(this);
    }


    /**
     * initialize online part.
     *  init recyclerview.
     *  set layoutmanager and span size function.
     *  init adapter and attach to recyclerview.
     */
    private void loadOnLineThemeList() {
        //load online theme list.
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Two spans per row: with SkinSpanSizeLookup the header takes both and each theme takes
        // one, so themes sit two per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setSpanSizeLookup(new SkinSpanSizeLookup(this));
        mRecyclerView.setLayoutManager(layoutManager);

        suggestSkinAdapter = new SkinSuggestAdapter();
        // The header is assigned before the adapter is attached, so the first layout already
        // includes it.
        suggestSkinAdapter.mHeaderView = mHeaderView;
        suggestSkinAdapter.notifyDataSetChanged();
        mRecyclerView.setAdapter(suggestSkinAdapter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        // With no network no request is sent; the no-network panel stays until RetryClickListener
        // sends one.
        if (AppUtils.isNetworkAvailable(this)) {
            requestOnlineTheme();
        }
    }

    /**
     * Builds one line from two spans: a grey lead-in (0x88, 0x88, 0x88) followed by the agreement
     * text, which carries a PrivacyLinkSpan with the privacy_url resource plus a blue colour
     * (0x34, 0x9d, 0xff) and a normal style.
     */
    final void initUserAgreement() {
        SpannableStringBuilder agreementStr = new SpannableStringBuilder();

        String part = this.getString(R.string.wizard_read_user_agreement);
        SpannableString singleLink = new SpannableString(part);
        singleLink.setSpan(new ForegroundColorSpan(Color.rgb(0x88, 0x88, 0x88)), 0,
                part.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementStr.append(singleLink);

        part = this.getString(R.string.wizard_user_agreement);
        singleLink = new SpannableString(part);
        String url = this.getResources().getString(R.string.privacy_url);
        singleLink.setSpan(new PrivacyLinkSpan(url), 0,
                part.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        singleLink.setSpan(new ForegroundColorSpan(Color.rgb(0x34, 0x9d, 0xff)), 0,
                part.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        singleLink.setSpan(new StyleSpan(Typeface.NORMAL), 0,
                part.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementStr.append(singleLink);

        TextView agreementTextView = (TextView) findViewById(R.id.wizard_user_agreement);

        // A transparent highlight keeps the link from getting a coloured background when tapped.
        agreementTextView.setHighlightColor(Color.TRANSPARENT);
        agreementTextView.setText(agreementStr);
        agreementTextView.setMovementMethod(new ClickableLinkMovement());
    }


    final void requestOnlineTheme() {
        ThemeListCallback callback = new ThemeListCallback();
        // The callback keeps the handler only weakly, so a pending request does not keep the
        // handler, and through it this activity, reachable.
        callback.handlerRef = new WeakReference<Handler>(mHandlerOnline);
        ClientInfo clientInfo = new ClientInfo(this);
        // The query carries AppUtils.themeId and the device details from ClientInfo.
        String url = "http://www.theme-service.example/api/getjsonsuggestthemeapk?uid=" + AppUtils.themeId + "&"
                + clientInfo.getQueryString();
        Log.i("ThemeApk", "start request skin: " + url);
        // Both listeners share one callback; OnlineThemeHandler treats message 0 as a theme list
        // and 1 as a failure.
        Request<?> request = new ThemeListRequest(callback, url,
                new ThemeListSuccessListener(callback), new ThemeListErrorListener(callback));
        // Caching is on, so Volley may answer from a cached response.
        request.setShouldCache(true);
        mQueue.add(request);
    }

    /**
     * Re-enables sharing and restores the main button, then picks one state. Enabled with a
     * resolvable apply intent gives ApplyState and a native ad. Enabled without one gives
     * DownloadState if not installed, else UpdateState. Not enabled gives InstallState if the APK
     * is downloaded, else DownloadState if not installed, else OpenImeState. Example: installed,
     * not enabled, nothing downloaded gives OpenImeState.
     */
    final void initializeStateButton() {
        mShareButton.setEnabled(true);
        mDownloadProgressView.setVisibility(View.GONE);
        mMainButton.setVisibility(View.VISIBLE);

        if (AppUtils.isKeyboardEnabled(mContext)) {
            if (isIntentAvailable()) {
                if (AppUtils.firstShow) {
                    EventTracker.getInstance().track(EventType.SHOW_KEYBOARD_ENABLED);
                }
                mActionButton.setState(new ApplyState());
                // The native ad is inserted only in the ApplyState branch.
                insertAdsView();
            } else {
                if (AppUtils.firstShow) {
                    EventTracker.getInstance().track(EventType.SHOW_KEYBOARD_ENABLED);
                }
                if (!(AppUtils.isKeyboardInstalled(this))) {
                    mActionButton.setState(new DownloadState());
                } else {
                    mActionButton.setState(new UpdateState());
                }
            }
        } else {
            if (AppUtils.firstShow) {
                EventTracker.getInstance().track(EventType.SHOW_KEYBOARD_DISABLED);
            }
            if (AppUtils.isApkDownloaded()) {
                mActionButton.setState(new InstallState());
            } else if (!(AppUtils.isKeyboardInstalled(this))) {
                mActionButton.setState(new DownloadState());
            } else {
                mActionButton.setState(new OpenImeState());
            }

        }
    }

    final void showLoadingAnim() {
        mLoading.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.show();
    }


    private boolean isIntentAvailable() {
        List<ResolveInfo> activities = getPackageManager().queryIntentActivities(
                AppUtils.getApplyIntent(), PackageManager.MATCH_DEFAULT_ONLY);
        // True when at least one activity matches the apply intent under MATCH_DEFAULT_ONLY, which
        // counts only activities that accept implicit intents through the default category.
        return activities.size() > 0;
    }

    /**
     * Requires loadOnLineThemeList to have attached the SkinSuggestAdapter, since the cast and
     * field writes assume it.
     */
    final void notifyToShowData(List<ThemeInfo> infoList) {
        SkinSuggestAdapter onlineAdapter = (SkinSuggestAdapter) (mRecyclerView.getAdapter());
        Log.i("ThemeApk", "set value to adapter.");
        onlineAdapter.mThemeList = infoList;
        // The adapter gets only a weak reference, so it does not keep this activity alive.
        onlineAdapter.mActivityReference = new WeakReference<>(this);
        onlineAdapter.notifyDataSetChanged();
    }

    final void ShareTheme(String packagename) {
        // Sharing stays disabled until initializeStateButton re-enables it, which happens on the
        // next onResume after the chooser closes, so repeated taps open only one chooser.
        mShareButton.setEnabled(false);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The text is the share string followed by a Play Store link built from the share package
        // name, with a share referrer.
        intent.putExtra(Intent.EXTRA_TEXT,
                getText(R.string.share)
                        + "https://play.google.com/store/apps/details?id="
                        + AppUtils.getSharePackageName(this, AppUtils.themeId)
                        + "&referrer=tapk_share");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        EventTracker.getInstance().track(EventType.SHARE);
        this.startActivity(Intent.createChooser(intent, "share theme"));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.i("ThemeAPK", "enter requst permission result");
        // Only the first result is checked, since checkAppPermission requests a single permission.
        if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.i("ThemeAPK", "get ");
            AppUtils.hasStoragePermission = true;
            // When storage was not set up yet, the activity finishes and relaunches through the
            // package's launch intent with CLEAR_TOP so startup runs again with the permission
            // granted.
            if (!AppUtils.isStorageInitialized()) {
                finish();
                Intent mStartActivity = getBaseContext().getPackageManager()
                        .getLaunchIntentForPackage(getBaseContext().getPackageName());
                mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mStartActivity);
            }

        } else {
            // A denial or an empty result array clears the storage flag.
            Log.i("ThemeAPK", "permission denied.");
            AppUtils.hasStoragePermission = false;
        }
    }

    /**
     * This fills the image loader configuration through its builder, which supplies defaults for
     * anything still unset, before handing the configuration to the loader.
     */
    private void InitImageLoader() {
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(this);
        // A pool size of 3.
        config.threadPoolSize(3);
        // Keeps one decoded size of each image in the memory cache instead of one per requested
        // size.
        config.denyCacheImageMultipleSizesInMemory();
        // Disk cache files are named by the MD5 hash of the image URI.
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        config.diskCacheSize(10 * 1024 * 1024); // 10 MiB
        // LIFO makes the most recently queued loads run first.
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        ImageLoader.getInstance().init(config.build());
    }

    private void insertAdsView() {
        RelativeLayout adContainer = (RelativeLayout)(mHeaderView.findViewById(R.id.ads_container));
        // Without a NativeAdManager instance the container is left untouched.
        if (NativeAdManager.getInstance() != null) {
            AdConfig data = NativeAdManager.getInstance().adConfig;
            if (data == null) {
                adContainer.setVisibility(View.GONE);
            }  else {
                try {
                    AdViewBuilder adViewBuilder = null;
                    // FACEBOOK and MOB_VISTA share the third-party builder; ADMOB uses its own.
                    switch (data.adNetwork) {
                        case "FACEBOOK":
                        case "MOB_VISTA":
                            adViewBuilder = new ThirdPartyAdViewBuilder(mContext, adContainer);
                            break;
                        case "ADMOB":
                            adViewBuilder = new AdMobViewBuilder(mContext, adContainer);
                            break;
                        default:
                            break;
                    }
                    View v = adViewBuilder.buildView(data);
                    // A view can have only one parent, so it is detached from any earlier
                    // container first; otherwise addView would throw IllegalStateException.
                    if (v.getParent() != null) {
                        ((ViewGroup)v.getParent()).removeView(v);
                    }
                    // Clears any ad from an earlier call, so repeated resumes show a single ad
                    // view.
                    adContainer.removeAllViews();
                    adContainer.addView(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    NativeAdManager mgr = NativeAdManager.getInstance();
                    if (mgr.nativeAd != null) {
                        mgr.nativeAd.register(v);
                    }
                } catch (Exception e) {
                    adContainer.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        Log.i("ThemeAPK", "in on destory.");
        // Clears the static context so it no longer refers to a destroyed activity, unless a newer
        // instance has already stored itself there.
        if (mContext == this) {
            mContext = null;
        }

        // Pending messages are dropped so handleMessage cannot touch views of a destroyed
        // activity.
        if (mHandlerOnline != null) {
            mHandlerOnline.removeCallbacksAndMessages(null);
            mHandlerOnline = null;
        }
        if (mActionButton != null) {
            mActionButton.destroy();
        }

        // Clears the interstitial listener and unregisters the native ad view; exceptions are only
        // printed, so super.onDestroy still runs.
        try {
            AdManager mgr = AdManager.getInstance();
            mgr.listener = null;

            NativeAdManager mgr2 = NativeAdManager.getInstance();
            if (mgr2.nativeAd != null) {
                mgr2.nativeAd.unregister();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    private void checkAppPermission() {
        // An unmounted external storage clears the permission flag and shows a toast, but the
        // permission check below still runs.
        if (!(AppUtils.isExternalStorageMounted())) {
            AppUtils.hasStoragePermission = false;
            Toast.makeText(this, getText(R.string.externalStorageUnreachable), Toast.LENGTH_SHORT).show();
        }
        // Runtime permissions apply from API 23; the answer arrives in onRequestPermissionsResult
        // with request code 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                android.support.v4.app.ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
            }
        }
    }
}
