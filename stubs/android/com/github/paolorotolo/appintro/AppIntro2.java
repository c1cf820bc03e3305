// Stand-in for AppIntro (com.github.paolorotolo.appintro.AppIntro2; Maven Central serves it only for
// the support library): an activity paging through the added slides, with SKIP, NEXT and DONE buttons.
package com.github.paolorotolo.appintro;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons and layout are built in code here, with text SKIP, NEXT and DONE buttons and a "2 /
 * 3" counter. AppIntro instead inflates its own layout and shows a dot page indicator.
 */
public abstract class AppIntro2 extends FragmentActivity {
    // fixed, so the pager's restored slides find their container again; outside aapt's 0x7f.. and
    // the framework's 0x01.. ranges
    private static final int PAGER_ID = 0x00a11e01;

    private final List<Fragment> mSlides = new ArrayList<>();
    private ViewPager mPager;
    private FragmentPagerAdapter mAdapter;
    private TextView mIndicator;
    private Button mSkipButton;
    private Button mNextButton;
    private Button mDoneButton;
    private int mCurrent = -1;
    private boolean mProgressButtonEnabled = true;
    private boolean mShowDone = true;
    private boolean mVibrate;
    private int mVibrateIntensity = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPager = new ViewPager(this);
        mPager.setId(PAGER_ID);
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return mSlides.get(position);
            }

            @Override
            public int getCount() {
                return mSlides.size();
            }
        };
        mPager.setAdapter(mAdapter);
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                changeSlide(position);
            }
        });

        mSkipButton = button("SKIP");
        mNextButton = button("NEXT");
        mDoneButton = button("DONE");
        mIndicator = new TextView(this);
        mIndicator.setGravity(Gravity.CENTER);
        mIndicator.setTextColor(Color.WHITE);
        mSkipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vibrate();
                onSkipPressed(currentSlide());
            }
        });
        mNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vibrate();
                mPager.setCurrentItem(mPager.getCurrentItem() + 1);
            }
        });
        mDoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vibrate();
                onDonePressed(currentSlide());
            }
        });

        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(Color.DKGRAY);
        bar.addView(mSkipButton);
        bar.addView(mIndicator, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        bar.addView(mNextButton);
        bar.addView(mDoneButton);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(mPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    /** Reports the first slide as shown, once the subclass has added its slides. */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (mCurrent < 0 && !mSlides.isEmpty()) changeSlide(mPager.getCurrentItem());
    }

    private Button button(String text) {
        Button button = new Button(this);
        button.setText(text);
        return button;
    }

    private Fragment currentSlide() {
        return mSlides.isEmpty() ? null : mSlides.get(mPager.getCurrentItem());
    }

    private void changeSlide(int position) {
        Fragment old = mCurrent >= 0 && mCurrent < mSlides.size() ? mSlides.get(mCurrent) : null;
        mCurrent = position;
        updateButtons();
        onSlideChanged(old, mSlides.get(position));
    }

    /** SKIP and NEXT before the last slide, DONE on it; "2 / 3" between them. */
    private void updateButtons() {
        int position = mPager.getCurrentItem();
        boolean last = position >= mSlides.size() - 1;
        mSkipButton.setVisibility(last ? View.GONE : View.VISIBLE);
        mNextButton.setVisibility(mProgressButtonEnabled && !last ? View.VISIBLE : View.GONE);
        mDoneButton.setVisibility(mProgressButtonEnabled && mShowDone && last ? View.VISIBLE : View.GONE);
        mIndicator.setText(mSlides.isEmpty() ? "" : (position + 1) + " / " + mSlides.size());
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        if (mVibrate && vibrator != null) vibrator.vibrate(mVibrateIntensity);
    }

    public void addSlide(Fragment fragment) {
        mSlides.add(fragment);
        mAdapter.notifyDataSetChanged();
        updateButtons();
    }

    public void showStatusBar(boolean show) {
        if (show) getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        else getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /** Shows the NEXT / DONE buttons. */
    public void setProgressButtonEnabled(boolean progressButtonEnabled) {
        mProgressButtonEnabled = progressButtonEnabled;
        updateButtons();
    }

    public void showDoneButton(boolean showDone) {
        mShowDone = showDone;
        updateButtons();
    }

    /** @param color a colour resource id */
    public void setNavBarColor(int color) {
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, color));
    }

    /** Vibrate briefly when a button is pressed. */
    public void setVibrate(boolean vibrate) {
        mVibrate = vibrate;
    }

    /** @param intensity vibration length in milliseconds */
    public void setVibrateIntensity(int intensity) {
        mVibrateIntensity = intensity;
    }

    public void onSkipPressed(Fragment currentFragment) {
    }

    public void onDonePressed(Fragment currentFragment) {
    }

    public void onSlideChanged(Fragment oldFragment, Fragment newFragment) {
    }
}
