/*
 * Runs the photo editing screen: the picture held in Vid_Glob.bitmap is shown inside main_frame,
 * and toolbar taps reach onClick, which toggles one bottom panel (effects, overlays, borders,
 * frames) or opens a dialog for stickers or text. Stickers and text both end up as Vid_StickerView
 * children of main_frame. They are tracked in mViews in stacking order, and mCurrentView is the
 * one in edit mode; moonstarOnTouch clears that mode before panel changes and before saving.
 * Saving shows a wait dialog with a native ad, then, five seconds after posting, draws main_frame
 * into a cropped bitmap, writes it as a JPEG under external storage and opens Vid_ShareActivity.
 * Banner, interstitial and native ads from the com.facebook.ads and Google Mobile Ads libraries
 * are requested along the way.
 */
package com.dratezo.gardenphotoeditor.Vid_ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.Point;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.dratezo.gardenphotoeditor.R;
import com.dratezo.gardenphotoeditor.Vid_adapter.Vid_BgAdapter;
import com.dratezo.gardenphotoeditor.Vid_adapter.Vid_FontListAdapter;
import com.dratezo.gardenphotoeditor.Vid_adapter.Vid_OverlayAdpter;
import com.dratezo.gardenphotoeditor.Vid_adapter.Vid_StickerAdapter;
import com.dratezo.gardenphotoeditor.Vid_model.Vid_Background;
import com.dratezo.gardenphotoeditor.Vid_model.Vid_Effects;
import com.dratezo.gardenphotoeditor.Vid_model.Vid_Overlay;
import com.dratezo.gardenphotoeditor.Vid_mytouch.MultiTouchListener;
import com.dratezo.gardenphotoeditor.Vid_splash.Constant;
import com.dratezo.gardenphotoeditor.Vid_sticker.Vid_FontFace;
import com.dratezo.gardenphotoeditor.Vid_sticker.Vid_GradientManager;
import com.dratezo.gardenphotoeditor.Vid_sticker.Vid_OnTouch;
import com.dratezo.gardenphotoeditor.Vid_sticker.Vid_StickerView;
import com.dratezo.gardenphotoeditor.Vid_view.HorizontalListView;
import com.dratezo.gardenphotoeditor.Vid_view.Vid_Glob;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * The activity is its own View.OnClickListener, so every toolbar button and effect thumbnail
 * registered with setOnClickListener(this) lands in the single onClick switch, keyed by view id.
 */
public class Vid_EditorActivity extends AppCompatActivity implements View.OnClickListener {
    FrameLayout main_frame;
    ImageView bg_image, main_image;
    ImageView border;
    LinearLayout adContainer;

    LinearLayout mainlist, effect_list, overlay_list, ll_stickerlist, framelist;
    LinearLayout effect, overlay, stickers, borders, frames, text;
    ImageView overlayimage;

    ImageView ef1, ef2, ef4, ef5, ef6, ef7, ef8, ef9, ef10, ef_original, ef12, ef13, ef14, ef15;
    SeekBar overlay_seekbar;
    /**
     * fmoverlay lists overlays, hl_stickerlist lists stickers, borderlist lists borders and
     * hlist_frame lists frames; each gets its adapter from the matching setup method.
     */
    HorizontalListView fmoverlay, hl_stickerlist, borderlist, hlist_frame;
    /**
     * Rebuilt by showoverlaylist on each overlay tap; the fmoverlay click handler indexes it by
     * list position, so it must be the same list the adapter was built from.
     */
    ArrayList<Vid_Overlay> overlaylist;
    LinearLayout save;
    /**
     * Resource id of the sticker picked last; it is set just before being loaded into a new
     * Vid_StickerView.
     */
    private Integer stickerId;
    /**
     * Drawable ids of the stickers, rebuilt by setArraylistForSticker2; grid and strip positions
     * index straight into it.
     */
    ArrayList<Integer> stikerlist2;
    private Vid_StickerAdapter stickerAdaptr;
    private ArrayList<Vid_Background> bglist;
    private ArrayList<Vid_Background> borderItems;
    /**
     * Shared by setupBorder and setupBG, so it holds whichever adapter was built last.
     */
    private Vid_BgAdapter bgAdapter;
    /**
     * Cropped snapshot of the text dialog's edit layer; the done button sets it and addTextSticker
     * reads it.
     */
    public Bitmap finalBitmapText;
    private Vid_FontListAdapter adapterFont;
    /**
     * Gradient chosen on the last gradient tap; it is set on tv_final's paint right after being
     * picked.
     */
    private Shader shader;
    /**
     * Size of tv_final at the moment of a gradient tap; the gradient manager is built for this
     * size.
     */
    private int mHeight, mWidth;
    private Vid_GradientManager mMoonstarGradientManager;
    /**
     * Typefaces for the font strip, in the same order as the index branches of the font click
     * listener.
     */
    ArrayList<Typeface> fontList;

    /**
     * Only read, as the starting color of the color picker, so the picker opens on white each
     * time.
     */
    private int currentBackgroundColor = Color.WHITE;
    /**
     * Picks one of the three gradient kinds on each gradient tap.
     */
    private Random mRandom = new Random();
    /**
     * The one sticker in edit mode, or null before the first sticker is added; setCurrentEdit and
     * each onEdit callback move the edit flag to the new sticker.
     */
    private Vid_StickerView mCurrentView;
    /**
     * Sticker views in stacking order, bottom first. Each add appends, each delete removes, and
     * onTop moves a view to the end, matching the drawing order of main_frame's children.
     */
    private ArrayList<View> mViews = new ArrayList<View>();

    /**
     * Null until the text dialog is first created, which builds it and requests an ad;
     * showAdmobInterstitial checks for null and for a loaded ad before showing.
     */
    private InterstitialAd mInterstitialAdMob;
    private AdView adView;

    /**
     * Creates a fixed 50-height banner for the id in Constant.fb_banner, puts it in the layout's
     * banner container and starts loading it. It looks the container up, so setContentView has to
     * run first.
     */
    private void loadfbbanner() {
        this.adView = new AdView(this, Constant.fb_banner, AdSize.BANNER_HEIGHT_50);
        adContainer = findViewById(R.id.vid_banner_container);
        adContainer.addView(adView);
        adView.loadAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the helpers below, because they all find their views in this layout.
        setContentView(R.layout.activity_vid_editor);

        // The banner goes into the container in the layout that was just set.
        loadfbbanner();
        bindview();
        // The thumbnails depend only on Vid_Glob.bitmap and their own views, not on anything
        // bindview sets up.
        bindEffectIcon();
    }

    /**
     * Each thumbnail gets the same bitmap that main_image shows and then has its own effect
     * applied, so it previews what tapping it will do to main_image. Every thumbnail reports to
     * onClick, which applies the matching Vid_Effects call to main_image. Adding a thumbnail means
     * keeping three parts in step: the binding here, the preview call below and a case in onClick.
     */
    private void bindEffectIcon() {
        ef_original = findViewById(R.id.vid_ef_original);
        ef_original.setImageBitmap(Vid_Glob.bitmap);
        ef_original.setOnClickListener(this);

        ef1 = findViewById(R.id.vid_ef1);
        ef1.setImageBitmap(Vid_Glob.bitmap);
        ef1.setOnClickListener(this);

        ef2 = findViewById(R.id.vid_ef2);
        ef2.setImageBitmap(Vid_Glob.bitmap);
        ef2.setOnClickListener(this);

        ef4 = findViewById(R.id.vid_ef4);
        ef4.setImageBitmap(Vid_Glob.bitmap);
        ef4.setOnClickListener(this);

        ef5 = findViewById(R.id.vid_ef5);
        ef5.setImageBitmap(Vid_Glob.bitmap);
        ef5.setOnClickListener(this);

        ef6 = findViewById(R.id.vid_ef6);
        ef6.setImageBitmap(Vid_Glob.bitmap);
        ef6.setOnClickListener(this);

        ef7 = findViewById(R.id.vid_ef7);
        ef7.setImageBitmap(Vid_Glob.bitmap);
        ef7.setOnClickListener(this);

        ef8 = findViewById(R.id.vid_ef8);
        ef8.setImageBitmap(Vid_Glob.bitmap);
        ef8.setOnClickListener(this);

        ef9 = findViewById(R.id.vid_ef9);
        ef9.setImageBitmap(Vid_Glob.bitmap);
        ef9.setOnClickListener(this);

        ef10 = findViewById(R.id.vid_ef10);
        ef10.setImageBitmap(Vid_Glob.bitmap);
        ef10.setOnClickListener(this);

        ef12 = findViewById(R.id.vid_ef12);
        ef12.setImageBitmap(Vid_Glob.bitmap);
        ef12.setOnClickListener(this);

        ef13 = findViewById(R.id.vid_ef13);
        ef13.setImageBitmap(Vid_Glob.bitmap);
        ef13.setOnClickListener(this);

        ef14 = findViewById(R.id.vid_ef14);
        ef14.setImageBitmap(Vid_Glob.bitmap);
        ef14.setOnClickListener(this);

        ef15 = findViewById(R.id.vid_ef15);
        ef15.setImageBitmap(Vid_Glob.bitmap);
        ef15.setOnClickListener(this);

        // The original thumbnail gets applyEffectNone, the same call onClick uses to put
        // main_image back to no effect.
        Vid_Effects.applyEffectNone(ef_original);
        Vid_Effects.applyEffect1(ef1);
        Vid_Effects.applyEffect2(ef2);
        Vid_Effects.applyEffect4(ef4);
        Vid_Effects.applyEffect5(ef5);
        Vid_Effects.applyEffect6(ef6);
        Vid_Effects.applyEffect7(ef7);
        Vid_Effects.applyEffect8(ef8);
        Vid_Effects.applyEffect9(ef9);
        Vid_Effects.applyEffect10(ef10);
        Vid_Effects.applyEffect12(ef12);
        Vid_Effects.applyEffect13(ef13);
        Vid_Effects.applyEffect14(ef14);
        Vid_Effects.applyEffect15(ef15);
    }

    /**
     * Looks up the editor's views and wires the toolbar buttons to onClick. The panels mainlist,
     * effect_list, overlay_list, ll_stickerlist and framelist start with whatever visibility the
     * layout gives them, and onClick toggles them from there.
     */
    private void bindview() {
        save = findViewById(R.id.vid_save);
        save.setOnClickListener(this);

        main_frame = findViewById(R.id.vid_main_frame);

        main_image = findViewById(R.id.vid_main_image);
        // Shows the same static bitmap that the effect thumbnails are built from.
        main_image.setImageBitmap(Vid_Glob.bitmap);

        bg_image = findViewById(R.id.vid_bg_image);
        // Touches on the photo go to MultiTouchListener; bg_image and border get no touch handler
        // here.
        main_image.setOnTouchListener(new MultiTouchListener());

        ll_stickerlist = findViewById(R.id.vid_ll_stickerlist);
        hl_stickerlist = findViewById(R.id.vid_hl_stickerlist);

        overlay_list = findViewById(R.id.vid_overlay_list);
        fmoverlay = findViewById(R.id.vid_fmoverlay);
        overlayimage = findViewById(R.id.vid_overlayimage);
        overlay_seekbar = findViewById(R.id.vid_overlay_seekbar);

        mainlist = findViewById(R.id.vid_mainlist);
        borderlist = findViewById(R.id.vid_borderlist);
        border = findViewById(R.id.vid_border);

        effect = findViewById(R.id.vid_effect);
        effect.setOnClickListener(this);

        overlay = findViewById(R.id.vid_overlay);
        overlay.setOnClickListener(this);

        text = findViewById(R.id.vids_text);
        text.setOnClickListener(this);

        stickers = findViewById(R.id.vid_stickers);
        stickers.setOnClickListener(this);

        borders = findViewById(R.id.vid_borders);
        borders.setOnClickListener(this);

        frames = findViewById(R.id.vid_frames);
        frames.setOnClickListener(this);

        effect_list = findViewById(R.id.vid_effect_list);
        framelist = findViewById(R.id.vid_framelist);
        hlist_frame = findViewById(R.id.vid_hlist_frame);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Dispatches on the clicked view's id. The four panel cases (borders, frames, overlay, effect)
     * follow one pattern: if the tapped panel is already visible, all five panels are hidden;
     * otherwise that panel is shown and the other four hidden, so after any of these taps at most
     * one panel is open. The effect ids apply their filter to main_image.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vid_borders:
                // Takes the current sticker out of edit mode before the border panel toggles.
                moonstarOnTouch.removeBorder();
                if (mainlist.getVisibility() == View.VISIBLE) {
                    mainlist.setVisibility(View.GONE);
                    effect_list.setVisibility(View.GONE);
                    overlay_list.setVisibility(View.GONE);
                    ll_stickerlist.setVisibility(View.GONE);
                    framelist.setVisibility(View.GONE);
                } else {
                    mainlist.setVisibility(View.VISIBLE);
                    overlay_list.setVisibility(View.GONE);
                    framelist.setVisibility(View.GONE);
                    effect_list.setVisibility(View.GONE);
                    ll_stickerlist.setVisibility(View.GONE);
                }
                // Runs on both show and hide, rebuilding the border list and its click listener
                // each time.
                setupBorder();
                break;

            // Unlike the other panel cases, this one leaves the current sticker's edit mode alone.
            case R.id.vid_frames:
                if (framelist.getVisibility() == View.VISIBLE) {
                    framelist.setVisibility(View.GONE);
                    effect_list.setVisibility(View.GONE);
                    overlay_list.setVisibility(View.GONE);
                    ll_stickerlist.setVisibility(View.GONE);
                    mainlist.setVisibility(View.GONE);
                } else {
                    framelist.setVisibility(View.VISIBLE);
                    mainlist.setVisibility(View.GONE);
                    overlay_list.setVisibility(View.GONE);
                    effect_list.setVisibility(View.GONE);
                    ll_stickerlist.setVisibility(View.GONE);
                }
                // Rebuilds the frame list on each tap, whether the panel has just opened or
                // closed.
                setupBG();
                break;
            case R.id.vid_overlay:
                moonstarOnTouch.removeBorder();
                if (overlay_list.getVisibility() == View.VISIBLE) {
                    overlay_list.setVisibility(View.GONE);
                    ll_stickerlist.setVisibility(View.GONE);
                    framelist.setVisibility(View.GONE);
                    effect_list.setVisibility(View.GONE);
                    mainlist.setVisibility(View.GONE);
                } else {
                    overlay_list.setVisibility(View.VISIBLE);
                    ll_stickerlist.setVisibility(View.GONE);
                    effect_list.setVisibility(View.GONE);
                    framelist.setVisibility(View.GONE);
                    mainlist.setVisibility(View.GONE);
                }

                // Fills fmoverlay with a freshly built list each time the overlay button is
                // tapped.
                showoverlaylist();

                // This listener and the item click handler below are attached again on every
                // overlay tap, replacing the previous ones.
                overlay_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int value, boolean b) {
                        // Alpha is progress divided by 650: the starting progress of 70 gives
                        // about 0.108, 325 gives 0.5 and 650 gives full opacity.
                        overlayimage.setAlpha((float) value / 650);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });
                // Progress is set after the listener is attached, so this initial value reaches
                // the overlay alpha.
                overlay_seekbar.setProgress(70);

                // Position indexes overlaylist, which showoverlaylist has just rebuilt to match
                // the adapter; position 0 is the pair built from the none and trans drawables.
                fmoverlay.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        overlayimage.setImageResource(overlaylist.get(position).getFrame());
                    }
                });
                break;

            // Save clears edit mode and hides panels at once; the capture and write happen later,
            // inside progressDialog's delayed task.
            case R.id.vid_save:
                showAdmobInterstitial();
                // Edit mode is cleared here, before the delayed capture in progressDialog draws
                // main_frame.
                moonstarOnTouch.removeBorder();
                VisibilityGone();
                progressDialog();
                break;
            // Stickers open in a dialog, not in ll_stickerlist; the other four panels are hidden,
            // but ll_stickerlist keeps its current visibility.
            case R.id.vid_stickers:
                showAdmobInterstitial();
                moonstarOnTouch.removeBorder();
                overlay_list.setVisibility(View.GONE);
                effect_list.setVisibility(View.GONE);
                mainlist.setVisibility(View.GONE);
                framelist.setVisibility(View.GONE);
                stickerDialog();
                break;

            // The text dialog fills the window with a transparent background, and tapping outside
            // it dismisses it.
            case R.id.vids_text:
                moonstarOnTouch.removeBorder();
                VisibilityGone();
                showFBInterstitial();
                TextDailog2 dailog = new TextDailog2(Vid_EditorActivity.this);
                dailog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dailog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                dailog.setCanceledOnTouchOutside(true);
                dailog.show();
                break;


            // Toggles the effect thumbnail strip; every tap also makes a new interstitial request.
            case R.id.vid_effect:
                showFBInterstitial();
                moonstarOnTouch.removeBorder();
                if (effect_list.getVisibility() == View.VISIBLE) {
                    effect_list.setVisibility(View.GONE);
                    overlay_list.setVisibility(View.GONE);
                    ll_stickerlist.setVisibility(View.GONE);
                    framelist.setVisibility(View.GONE);
                    mainlist.setVisibility(View.GONE);
                } else {
                    effect_list.setVisibility(View.VISIBLE);
                    overlay_list.setVisibility(View.GONE);
                    ll_stickerlist.setVisibility(View.GONE);
                    framelist.setVisibility(View.GONE);
                    mainlist.setVisibility(View.GONE);
                }
                break;

            // Each case below applies one effect to main_image, the same call that built the
            // matching thumbnail preview in bindEffectIcon.
            case R.id.vid_ef_original:
                Vid_Effects.applyEffectNone(main_image);
                break;
            case R.id.vid_ef1:
                Vid_Effects.applyEffect1(main_image);
                break;
            case R.id.vid_ef2:
                Vid_Effects.applyEffect2(main_image);
                break;
            case R.id.vid_ef4:
                Vid_Effects.applyEffect4(main_image);
                break;
            case R.id.vid_ef5:
                Vid_Effects.applyEffect5(main_image);
                break;
            case R.id.vid_ef6:
                Vid_Effects.applyEffect6(main_image);
                break;
            case R.id.vid_ef7:
                Vid_Effects.applyEffect7(main_image);
                break;
            case R.id.vid_ef8:
                Vid_Effects.applyEffect8(main_image);
                break;
            case R.id.vid_ef9:
                Vid_Effects.applyEffect9(main_image);
                break;
            case R.id.vid_ef10:
                Vid_Effects.applyEffect10(main_image);
                break;
            case R.id.vid_ef12:
                Vid_Effects.applyEffect12(main_image);
                break;
            case R.id.vid_ef13:
                Vid_Effects.applyEffect13(main_image);
                break;
            case R.id.vid_ef14:
                Vid_Effects.applyEffect14(main_image);
                break;
            case R.id.vid_ef15:
                Vid_Effects.applyEffect15(main_image);
                break;

            default:
                break;
        }
    }

    /**
     * Shows a full-screen grid of the stickers in stikerlist2. Picking one adds a new
     * Vid_StickerView over main_frame, appends it to mViews, makes it the edit target and closes
     * the dialog. The close icon is the only other way out, because setCancelable(false) stops the
     * back key from dismissing it.
     */
    private void stickerDialog() {
        // The list is rebuilt before the adapter is made, so grid positions and the lookup in the
        // click handler refer to the same list.
        setArraylistForSticker2();
        final Dialog dg = new Dialog(Vid_EditorActivity.this);
        dg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dg.setCancelable(false);
        dg.setContentView(R.layout.vid_dialog_sticker);

        WindowManager.LayoutParams lp = dg.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dg.getWindow().setAttributes(lp);
        dg.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ImageView iv_close = dg.findViewById(R.id.vid_iv_close);
        final GridView gridview = dg.findViewById(R.id.vid_grid_Sticker);

        gridview.setAdapter(new Vid_StickerAdapter(Vid_EditorActivity.this, stikerlist2));

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // A new view is made for each pick, so picking the same sticker twice gives two
                // independent stickers.
                final Vid_StickerView stickerView = new Vid_StickerView(Vid_EditorActivity.this);

                stickerId = stikerlist2.get(position);
                stickerView.setImageResource(stickerId);
                stickerView.setOperationListener(new Vid_StickerView.OperationListener() {
                    @Override
                    public void onDeleteClick() {
                        // Removing the view from both mViews and main_frame keeps the stacking
                        // list matched to the frame's children.
                        mViews.remove(stickerView);
                        main_frame.removeView(stickerView);
                    }

                    @Override
                    public void onEdit(Vid_StickerView stickerView) {
                        // Moves edit mode from the current sticker to the one that asked; the
                        // parameter shadows the outer stickerView.
                        mCurrentView.setInEdit(false);
                        mCurrentView = stickerView;
                        mCurrentView.setInEdit(true);
                    }

                    @Override
                    public void onTop(Vid_StickerView stickerView) {
                        // The last index in mViews is treated as the top. Bringing a sticker
                        // forward moves it to the end: for [a, b, c], onTop(a) gives [b, c, a].
                        // main_frame draws its children in the same order.
                        int position = mViews.indexOf(stickerView);
                        // A sticker already on top needs no move. A view missing from mViews gives
                        // -1, which makes remove throw; the catch turns that into a toast.
                        if (position == mViews.size() - 1) {
                            return;
                        }
                        try {
                            Vid_StickerView stickerTemp = (Vid_StickerView) mViews.remove(position);
                            // Adding at index size() is a plain append.
                            mViews.add(mViews.size(), stickerTemp);
                            // bringChildToFront moves the view to the end of main_frame's child
                            // list, matching the move in mViews.
                            main_frame.bringChildToFront(stickerTemp);
                        } catch (Exception e) {
                            Toast.makeText(Vid_EditorActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                        }

                    }
                });

                // Each sticker view covers the whole frame and handles its own placement inside it.
                main_frame.addView(stickerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
                mViews.add(stickerView);
                // Resolves to the activity's setCurrentEdit, which clears edit mode on the
                // previous sticker first.
                setCurrentEdit(stickerView);
                dg.dismiss();
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dg.dismiss();
            }
        });
        dg.show();
    }

    /**
     * Shows a modal wait dialog that back cannot dismiss, starts a native ad loading into its
     * container, and schedules the capture-and-save. The save does not wait for the ad: the posted
     * task runs after 5000 ms whether the ad loaded, failed or is still loading.
     */
    private void progressDialog() {
        final Dialog dg = new Dialog(Vid_EditorActivity.this);
        dg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dg.setCancelable(false);
        dg.setContentView(R.layout.vid_processdialog);

        final LinearLayout nativeContainer = dg.findViewById(R.id.vid_banner_container);
        NativeAd nativeAd = new NativeAd(this, Constant.fb_native);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores callbacks for any ad other than this one.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                // Clears any earlier view registration before the new ad layout is registered.
                nativeAd.unregisterView();
                LayoutInflater inflater = LayoutInflater.from(Vid_EditorActivity.this);
                // Inflated with attachToRoot false and then added by hand on the next line.
                LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.vidad_unit, nativeContainer, false);
                nativeContainer.addView(adView);
                LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                AdChoicesView adChoicesView = new AdChoicesView(Vid_EditorActivity.this, nativeAd, true);
                // The AdChoices view is inserted at index 0, so it is first in its container.
                adChoicesContainer.addView(adChoicesView, 0);
                AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
                Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
                nativeAdTitle.setText(nativeAd.getAdvertiserName());
                nativeAdBody.setText(nativeAd.getAdBodyText());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                // INVISIBLE rather than GONE keeps the button's space in the layout when the ad
                // has no call to action.
                nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
                // Only the title and the call-to-action button are registered as clickable; the
                // media view and icon are passed to the SDK separately.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });

        // Request an ad
        nativeAd.loadAd();

        // The Handler is created on the main thread here, so the capture and the dismiss both run
        // on that thread after the delay.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                create_Save_Image();
                dg.dismiss();
            }
        }, 5000);
        dg.show();
    }

    /**
     * Requests a fresh interstitial for Constant.fb_interstitial on each call and shows it as soon
     * as it loads. Errors and the other callbacks are ignored, so a failed load simply shows
     * nothing.
     */
    private void showFBInterstitial() {
        final com.facebook.ads.InterstitialAd i = new com.facebook.ads.InterstitialAd(this, Constant.fb_interstitial);
        i.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                if (i.isAdLoaded()) {
                    i.show();
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

        });
        i.loadAd();
    }

    /**
     * Text editor dialog. Typing is mirrored into tv_final, where the font, color, gradient and
     * emboss choices are applied. Done takes a snapshot of ll_Editlayer into finalBitmapText and
     * adds it as a sticker. As an inner class, it writes the activity's fields (fontList,
     * adapterFont, shader, mWidth, mHeight, mInterstitialAdMob) directly.
     */
    public class TextDailog2 extends Dialog {
        public Activity activity;

        public TextDailog2(Activity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.vid_dialog_text);
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // Creating the dialog also builds the activity's interstitial and requests an ad,
            // replacing any interstitial built earlier.
            mInterstitialAdMob = createAdmobFullAd();
            loadAdmobAd();


            TextView iv_done = findViewById(R.id.vid_iv_done);
            LinearLayout ll_Editlayer = findViewById(R.id.vid_ll_Editlayer);

            EditText ET_Text = findViewById(R.id.ET_text);
            ET_Text.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

            TextView tv_final = findViewById(R.id.vid_tv_final);
            tv_final.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

            RadioGroup rg = findViewById(R.id.vid_rg);
            HorizontalListView hlist_font = findViewById(R.id.vid_hlistFont);

            final ImageView textColor = findViewById(R.id.vid_textColor);
            final ImageView textGradient = findViewById(R.id.vid_textGradient);
            // Fills fontList before the adapter is built from it.
            setFontListForGrid();
            adapterFont = new Vid_FontListAdapter(activity, fontList, "Font");
            hlist_font.setAdapter(adapterFont);

            ET_Text.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // tv_final mirrors the input; the styling controls below all act on tv_final,
                    // not on the EditText.
                    tv_final.setText(charSequence);
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            iv_done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Draws the whole edit layer and crops it to its non-transparent pixels; a
                    // null result means every pixel of the layer was transparent.
                    finalBitmapText = getbitmap(ll_Editlayer);
                    if (finalBitmapText == null) {
                        Toast.makeText(activity, "First Write a Text", Toast.LENGTH_SHORT).show();
                    } else {
                        // addTextSticker reads finalBitmapText, so it must be set before this
                        // call.
                        addTextSticker();
                        dismiss();
                    }
                }
            });

            textColor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Color is offered only once tv_final has text.
                    if (tv_final.getText().toString().isEmpty()) {
                        Toast.makeText(activity, "Text Is Not Found, Please Insert Text First.", Toast.LENGTH_LONG).show();
                    } else {
                        colordailog(tv_final);
                    }

                }
            });

            textGradient.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Size is read at tap time, so the gradient fits the text as it is now; text
                    // typed afterwards keeps the old gradient until the next tap.
                    mWidth = tv_final.getWidth();
                    mHeight = tv_final.getHeight();
                    mMoonstarGradientManager = new Vid_GradientManager(activity,
                            new Point(mWidth, mHeight));

                    // nextInt(3) returns 0, 1 or 2 with equal chance, and 2 falls through to
                    // default, so each gradient kind is picked a third of the time.
                    switch (mRandom.nextInt(3)) {
                        case 0:
                            shader = mMoonstarGradientManager.getRandomLinearGradient();
                            break;
                        case 1:
                            shader = mMoonstarGradientManager.getRandomRadialGradient();
                            break;
                        default:
                            shader = mMoonstarGradientManager.getRandomSweepGradient();
                            break;
                    }
                    // The layer type is set before the shader and stays set, so emboss filters
                    // chosen later also draw on a software layer.
                    tv_final.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    tv_final.getPaint().setShader(shader);
                }
            });

            rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {

                    // Each branch replaces the paint's mask filter, so only one of normal, emboss
                    // or deboss is active at a time; the shader and the color are left as they
                    // are.
                    if (checkedId == R.id.vid_rb_normal) {
                        tv_final.getPaint().setMaskFilter(null);
                    } else if (checkedId == R.id.vid_rb_emboss) {

                        // The arguments are light direction, ambient light, specular and blur
                        // radius. Emboss lights from {1, 5, 1} with specular 8, and deboss lights
                        // from {0, -1, 0.5} with specular 13; both use ambient 0.8 and blur 7.
                        EmbossMaskFilter emboss = new EmbossMaskFilter(new float[]{1, 5, 1}, .8f, 8f, 7);
                        tv_final.getPaint().setMaskFilter(emboss);

                    } else if (checkedId == R.id.vid_rb_deboss) {

                        EmbossMaskFilter emboss = new EmbossMaskFilter(new float[]{0, -1, .5f}, .8f, 13f, 7);
                        tv_final.getPaint().setMaskFilter(emboss);

                    }
                }
            });

            hlist_font.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                    // Position i must match the order in which setFontListForGrid builds fontList;
                    // positions past 10 change nothing.
                    if (i == 0) {
                        tv_final.setTypeface(Vid_FontFace.f3(activity));
                    } else if (i == 1) {
                        tv_final.setTypeface(Vid_FontFace.f4(activity));
                    } else if (i == 2) {
                        tv_final.setTypeface(Vid_FontFace.f5(activity));
                    } else if (i == 3) {
                        tv_final.setTypeface(Vid_FontFace.f6(activity));
                    } else if (i == 4) {
                        tv_final.setTypeface(Vid_FontFace.f16(activity));
                    } else if (i == 5) {
                        tv_final.setTypeface(Vid_FontFace.f18(activity));
                    } else if (i == 6) {
                        tv_final.setTypeface(Vid_FontFace.f19(activity));
                    } else if (i == 7) {
                        tv_final.setTypeface(Vid_FontFace.f20(activity));
                    } else if (i == 8) {
                        tv_final.setTypeface(Vid_FontFace.f24(activity));
                    } else if (i == 9) {
                        tv_final.setTypeface(Vid_FontFace.f26(activity));
                    } else if (i == 10) {
                        tv_final.setTypeface(Vid_FontFace.f28(activity));
                    }
                }
            });
        }

        /**
         * Eleven typefaces from the application context, in the order the font click listener
         * expects.
         */
        private void setFontListForGrid() {
            fontList = new ArrayList<Typeface>();
            fontList.add(Vid_FontFace.f3(getApplicationContext()));
            fontList.add(Vid_FontFace.f4(getApplicationContext()));
            fontList.add(Vid_FontFace.f5(getApplicationContext()));
            fontList.add(Vid_FontFace.f6(getApplicationContext()));
            fontList.add(Vid_FontFace.f16(getApplicationContext()));
            fontList.add(Vid_FontFace.f18(getApplicationContext()));
            fontList.add(Vid_FontFace.f19(getApplicationContext()));
            fontList.add(Vid_FontFace.f20(getApplicationContext()));
            fontList.add(Vid_FontFace.f24(getApplicationContext()));
            fontList.add(Vid_FontFace.f26(getApplicationContext()));
            fontList.add(Vid_FontFace.f28(getApplicationContext()));
        }
    }

    /**
     * Hides four panels; framelist is not touched and keeps its current visibility.
     */
    public void VisibilityGone() {
        mainlist.setVisibility(View.GONE);
        ll_stickerlist.setVisibility(View.GONE);
        effect_list.setVisibility(View.GONE);
        overlay_list.setVisibility(View.GONE);
    }

    /**
     * Builds the border strip from a freshly built borderItems list. Tapping an item puts that
     * item's Frame_Image_Id drawable into border; item 0 is the pair built from the none and trans
     * drawables.
     */
    private void setupBorder() {
        setBorderItems();
        bgAdapter = new Vid_BgAdapter(Vid_EditorActivity.this, borderItems);
        borderlist.setAdapter(bgAdapter);
        borderlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                border.setImageResource(borderItems.get(position).getFrame_Image_Id());
            }
        });
    }

    /**
     * Same pattern for frames: tapping an item loads that item's Frame_Image_Id drawable into
     * bg_image.
     */
    private void setupBG() {
        setbgList();
        bgAdapter = new Vid_BgAdapter(Vid_EditorActivity.this, bglist);
        hlist_frame.setAdapter(bgAdapter);
        hlist_frame.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                bg_image.setImageResource(bglist.get(position).getFrame_Image_Id());

            }
        });
    }

    /**
     * Eleven frame pairs; positions 0 to 10 in hlist_frame map to them in this order.
     */
    private void setbgList() {
        bglist = new ArrayList<>();
        bglist.add(new Vid_Background(R.drawable.frame_1, R.drawable.frame1));
        bglist.add(new Vid_Background(R.drawable.frame_2, R.drawable.frame2));
        bglist.add(new Vid_Background(R.drawable.frame_3, R.drawable.frame3));
        bglist.add(new Vid_Background(R.drawable.frame_4, R.drawable.frame4));
        bglist.add(new Vid_Background(R.drawable.frame_5, R.drawable.frame5));
        bglist.add(new Vid_Background(R.drawable.frame_6, R.drawable.frame6));
        bglist.add(new Vid_Background(R.drawable.frame_7, R.drawable.frame7));
        bglist.add(new Vid_Background(R.drawable.frame_8, R.drawable.frame8));
        bglist.add(new Vid_Background(R.drawable.frame_9, R.drawable.frame9));
        bglist.add(new Vid_Background(R.drawable.frame_10, R.drawable.frame10));
        bglist.add(new Vid_Background(R.drawable.frame_11, R.drawable.frame11));

    }

    /**
     * Sixteen border pairs: the none and trans pair first, then fifteen numbered borders.
     */
    private void setBorderItems() {
        borderItems = new ArrayList<>();
        borderItems.add(new Vid_Background(R.drawable.none, R.drawable.trans));
        borderItems.add(new Vid_Background(R.drawable.tbor_1, R.drawable.border_1));
        borderItems.add(new Vid_Background(R.drawable.tbor_2, R.drawable.border_2));
        borderItems.add(new Vid_Background(R.drawable.tbor_3, R.drawable.border_3));
        borderItems.add(new Vid_Background(R.drawable.tbor_4, R.drawable.border_4));
        borderItems.add(new Vid_Background(R.drawable.tbor_5, R.drawable.border_5));
        borderItems.add(new Vid_Background(R.drawable.tbor_6, R.drawable.border_6));
        borderItems.add(new Vid_Background(R.drawable.tbor_7, R.drawable.border_7));
        borderItems.add(new Vid_Background(R.drawable.tbor_8, R.drawable.border_8));
        borderItems.add(new Vid_Background(R.drawable.tbor_9, R.drawable.border_9));
        borderItems.add(new Vid_Background(R.drawable.tbor_10, R.drawable.border_10));
        borderItems.add(new Vid_Background(R.drawable.tbor_11, R.drawable.border_11));
        borderItems.add(new Vid_Background(R.drawable.tbor_12, R.drawable.border_12));
        borderItems.add(new Vid_Background(R.drawable.tbor_13, R.drawable.border_13));
        borderItems.add(new Vid_Background(R.drawable.tbor_14, R.drawable.border_14));
        borderItems.add(new Vid_Background(R.drawable.tbor_15, R.drawable.border_15));
    }

    /**
     * Fills the horizontal sticker strip hl_stickerlist. Each tap adds a new sticker view to
     * main_frame the same way stickerDialog does, but with no dialog to close. Its delete, edit
     * and onTop handling match stickerDialog's.
     */
    private void addStickerView() {

        setArraylistForSticker2();

        stickerAdaptr = new Vid_StickerAdapter(Vid_EditorActivity.this, stikerlist2);
        hl_stickerlist.setAdapter(stickerAdaptr);
        hl_stickerlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                final Vid_StickerView stickerView = new Vid_StickerView(Vid_EditorActivity.this);

                stickerId = stikerlist2.get(position);
                stickerView.setImageResource(stickerId);

                stickerView.setOperationListener(new Vid_StickerView.OperationListener() {
                    @Override
                    public void onDeleteClick() {
                        mViews.remove(stickerView);
                        main_frame.removeView(stickerView);
                    }

                    @Override
                    public void onEdit(Vid_StickerView stickerView) {
                        mCurrentView.setInEdit(false);
                        mCurrentView = stickerView;
                        mCurrentView.setInEdit(true);
                    }

                    @Override
                    public void onTop(Vid_StickerView stickerView) {
                        int position = mViews.indexOf(stickerView);
                        if (position == mViews.size() - 1) {
                            return;
                        }
                        try {
                            Vid_StickerView stickerTemp = (Vid_StickerView) mViews.remove(position);
                            mViews.add(mViews.size(), stickerTemp);
                            main_frame.bringChildToFront(stickerTemp);
                        } catch (Exception e) {
                            Toast.makeText(Vid_EditorActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
                main_frame.addView(stickerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
                mViews.add(stickerView);
                // Calls the setCurrentEdit declared in this anonymous listener, which has the same
                // logic as the activity's method.
                setCurrentEdit(stickerView);
            }

            // Clears edit mode on the previous sticker, if there is one, and then marks the new
            // one.
            private void setCurrentEdit(Vid_StickerView stickerView) {
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                mCurrentView = stickerView;
                stickerView.setInEdit(true);
            }
        });
    }

    /**
     * Twenty drawable ids, ten love stickers followed by ten emoji. Each call replaces stikerlist2
     * with a new list object.
     */
    private void setArraylistForSticker2() {
        stikerlist2 = new ArrayList<Integer>();
        stikerlist2.add(R.drawable.love1);
        stikerlist2.add(R.drawable.love2);
        stikerlist2.add(R.drawable.love3);
        stikerlist2.add(R.drawable.love4);
        stikerlist2.add(R.drawable.love5);
        stikerlist2.add(R.drawable.love6);
        stikerlist2.add(R.drawable.love7);
        stikerlist2.add(R.drawable.love8);
        stikerlist2.add(R.drawable.love9);
        stikerlist2.add(R.drawable.love10);
        stikerlist2.add(R.drawable.emoji1);
        stikerlist2.add(R.drawable.emoji2);
        stikerlist2.add(R.drawable.emoji3);
        stikerlist2.add(R.drawable.emoji4);
        stikerlist2.add(R.drawable.emoji5);
        stikerlist2.add(R.drawable.emoji6);
        stikerlist2.add(R.drawable.emoji7);
        stikerlist2.add(R.drawable.emoji8);
        stikerlist2.add(R.drawable.emoji9);
        stikerlist2.add(R.drawable.emoji10);
    }

    /**
     * Seventeen overlay pairs, with the none and trans pair first, set as fmoverlay's adapter; the
     * click handler in onClick indexes this same list.
     */
    private void showoverlaylist() {

        overlaylist = new ArrayList<>();
        overlaylist.add(new Vid_Overlay(R.drawable.none, R.drawable.trans));
        overlaylist.add(new Vid_Overlay(R.drawable.oh_1, R.drawable.ob_1));
        overlaylist.add(new Vid_Overlay(R.drawable.oh_2, R.drawable.ob_2));
        overlaylist.add(new Vid_Overlay(R.drawable.oh_3, R.drawable.ob_3));
        overlaylist.add(new Vid_Overlay(R.drawable.oh_4, R.drawable.ob_4));
        overlaylist.add(new Vid_Overlay(R.drawable.oh_5, R.drawable.ob_5));
        overlaylist.add(new Vid_Overlay(R.drawable.oh_6, R.drawable.ob_6));
        overlaylist.add(new Vid_Overlay(R.drawable.oh_7, R.drawable.ob_7));
        overlaylist.add(new Vid_Overlay(R.drawable.oh_8, R.drawable.ob_8));
        overlaylist.add(new Vid_Overlay(R.drawable.oh_9, R.drawable.ob_9));
        overlaylist.add(new Vid_Overlay(R.drawable.oh_10, R.drawable.ob_10));
        overlaylist.add(new Vid_Overlay(R.drawable.oh_11, R.drawable.ob_11));
        overlaylist.add(new Vid_Overlay(R.drawable.oh_12, R.drawable.ob_12));
        overlaylist.add(new Vid_Overlay(R.drawable.oh_13, R.drawable.ob_13));
        overlaylist.add(new Vid_Overlay(R.drawable.oh_14, R.drawable.ob_14));
        overlaylist.add(new Vid_Overlay(R.drawable.oh_15, R.drawable.ob_15));
        overlaylist.add(new Vid_Overlay(R.drawable.oh_16, R.drawable.ob_16));

        fmoverlay.setAdapter(new Vid_OverlayAdpter(this, overlaylist));
    }

    /**
     * Opens a circle color wheel of density 12, starting on currentBackgroundColor. Only OK
     * changes the text. It clears the paint's mask filter and shader first, because a paint shader
     * takes precedence over the text color, so a gradient would hide the chosen color. Selecting
     * on the wheel alone, or pressing cancel, changes nothing.
     */
    private void colordailog(final TextView editText) {
        ColorPickerDialogBuilder
                .with(this)
                .initialColor(currentBackgroundColor)
                .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                .density(12)
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {
                    }
                })
                .setPositiveButton("ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        editText.getPaint().setMaskFilter(null);
                        editText.getPaint().setShader(null);
                        editText.setTextColor(selectedColor);
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .showColorEdit(true)
                .setColorEditTextColor(getResources().getColor(R.color.colorPrimary))
                .build()
                .show();
    }

    /**
     * Wraps finalBitmapText in a new Vid_StickerView that spans main_frame, appends it to mViews
     * and makes it the edit target. Delete and edit behave as they do for image stickers.
     */
    private void addTextSticker() {
        final Vid_StickerView stickerView = new Vid_StickerView(this);
        stickerView.setBitmap(finalBitmapText);
        stickerView.setOperationListener(new Vid_StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                mViews.remove(stickerView);
                main_frame.removeView(stickerView);
            }

            @Override
            public void onEdit(Vid_StickerView stickerView) {
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                mCurrentView.setInEdit(true);
            }

            @Override
            public void onTop(Vid_StickerView stickerView) {
                // Moving the view to the end of mViews and to the front of main_frame puts the
                // text sticker on top; a view already on top returns early.
                int position = mViews.indexOf(stickerView);
                if (position == mViews.size() - 1) {
                    return;
                }
                Vid_StickerView stickerTemp = (Vid_StickerView) mViews.remove(position);
                mViews.add(mViews.size(), stickerTemp);
                main_frame.bringChildToFront(stickerTemp);
            }
        });
        main_frame.addView(stickerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        mViews.add(stickerView);
        setCurrentEdit(stickerView);
    }

    /**
     * Keeps a single sticker in edit mode: the old one is switched off before mCurrentView
     * changes, and the null check covers the first sticker.
     */
    private void setCurrentEdit(Vid_StickerView stickerView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        mCurrentView = stickerView;
        stickerView.setInEdit(true);
    }

    /**
     * Created with the activity, before onCreate runs. Its removeBorder only clears edit mode on
     * mCurrentView and leaves the view in mViews and main_frame.
     */
    Vid_OnTouch moonstarOnTouch = new Vid_OnTouch() {
        @Override
        public void removeBorder() {
            if (mCurrentView != null) {
                mCurrentView.setInEdit(false);
            }
        }
    };

    /**
     * Draws the view into a new ARGB_8888 bitmap of its current size and then crops it. The view
     * must already be laid out, because Bitmap.createBitmap rejects a zero width or height.
     */
    private Bitmap getbitmap(View v) {
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(),
                v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        v.draw(c);

        return CropBitmapTransparency(bitmap);
    }

    /**
     * Scans every pixel and keeps the smallest and largest x and y whose alpha is above zero, then
     * copies that box. Example: in a 100 by 50 bitmap whose only visible pixels lie at x 10 to 19
     * and y 5 to 9, the result is a 10 by 5 bitmap taken from (10, 5). It makes one getPixel call
     * per pixel, so the cost grows with width times height.
     */
    Bitmap CropBitmapTransparency(Bitmap sourceBitmap) {
        // The minimums start past the last pixel and the maximums at -1, so any visible pixel
        // moves both; if none does, each maximum stays below its minimum.
        int minX = sourceBitmap.getWidth();
        int minY = sourceBitmap.getHeight();
        int maxX = -1;
        int maxY = -1;
        for (int y = 0; y < sourceBitmap.getHeight(); y++) {
            for (int x = 0; x < sourceBitmap.getWidth(); x++) {
                // The shift brings the alpha byte down and the mask drops the sign-extended bits:
                // 0x80FF0000 gives 128.
                int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 255;
                if (alpha > 0)   // pixel is not 100% transparent
                {
                    if (x < minX)
                        minX = x;
                    if (x > maxX)
                        maxX = x;
                    if (y < minY)
                        minY = y;
                    if (y > maxY)
                        maxY = y;
                }
            }
        }
        if ((maxX < minX) || (maxY < minY))
            return null; // Bitmap is entirely transparent

        // crop bitmap to non-transparent area and return:

        return Bitmap.createBitmap(sourceBitmap, minX, minY,
                (maxX - minX) + 1, (maxY - minY) + 1);
    }

    /**
     * Captures main_frame, writes it to storage, and then opens the share screen. If writing
     * failed, a toast says so and the share screen does not open.
     */
    private void create_Save_Image() {
        // Cropped to the non-transparent area of main_frame, so fully transparent margins are not
        // saved.
        Vid_Glob.finalBitmap = getbitmap(main_frame);
        if (!saveImage(Vid_Glob.finalBitmap)) {
            Toast.makeText(Vid_EditorActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
            return;
        }
        // Vid_ShareActivity starts only after a successful write, and saveImage has already stored
        // the file path in Vid_Glob.shareuri.
        Intent i = new Intent(Vid_EditorActivity.this, Vid_ShareActivity.class);
        startActivity(i);
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 into a folder named after the app string under
     * the external storage root. The file name is the current time as yyyyMMdd_HHmmss plus .jpeg,
     * so two saves within the same second target the same file, and the second write replaces the
     * first. Returns true once the file is written and the media scanner broadcast is sent; any
     * exception prints its trace and returns false.
     */
    private boolean saveImage(Bitmap finalBitmap) {

        File myDir = Environment.getExternalStorageDirectory();
        String root = myDir.getAbsolutePath();
        String name = getResources().getString(R.string.app_name);

        File appDir = new File(root + "/" + name);
        // Creates any missing parent folders as well; the result is not needed, since a folder
        // that already exists is fine.
        appDir.mkdirs();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String fileName = sdf.format(new Date()) + ".jpeg";
        File file = new File(appDir, fileName);
        file.renameTo(file);


        // Set before writing, so it holds this path even when the write fails and false is
        // returned.
        Vid_Glob.shareuri = file.getAbsolutePath();
        try {
            OutputStream fOut = new FileOutputStream(file);

            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
            fOut.close();
            // Asks the media scanner to index the new file so gallery apps can list it.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Builds an interstitial for Constant.admob_interstitial whose close callback requests the
     * next ad, so after each ad is shown another one starts loading. It does not load itself; the
     * caller assigns it to mInterstitialAdMob and then calls loadAdmobAd.
     */
    private InterstitialAd createAdmobFullAd() {
        final InterstitialAd mInterstitialAdmob_top = new InterstitialAd(this);
        mInterstitialAdmob_top.setAdUnitId(Constant.admob_interstitial);
        mInterstitialAdmob_top.setAdListener(
                new AdListener() {
                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdClosed() {
                        loadAdmobAd();
                    }
                });
        return mInterstitialAdmob_top;
    }

    /**
     * Uses mInterstitialAdMob, so it must run after that field is set; the text dialog's onCreate
     * and the close callback both call it at that point.
     */
    private void loadAdmobAd() {
        mInterstitialAdMob.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows only an ad that has finished loading; otherwise the tap goes on with no ad and no new
     * request.
     */
    private void showAdmobInterstitial() {
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }

}
