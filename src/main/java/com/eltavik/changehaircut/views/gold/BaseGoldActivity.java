/*
 * Runs a coin-reward screen with a daily sign-in button and a rewarded-video button, each adding
 * coins to a running total kept in SpUtil under "sp_total_gold", next to the last sign-in time,
 * the last video reward time and the day's video count. onCreate sets the layout and initView
 * binds the views and click handlers. onResume registers the reward-video listener with AdManager
 * and redraws the total and the video counter. Coins for a video are granted in onReward, while
 * onClose only reports the outcome. Subclasses set texts, rewards, the daily limit and up to four
 * item lines through the public setters and addItem.
 */
package com.eltavik.changehaircut.views.gold;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.applog.tracker.Tracker;
import com.wm.common.ad.AdManager;
import com.wm.common.ad.rewardvideo.RewardVideoAdapter;
import com.wm.msa.R;
import com.eltavik.changehaircut.util.DateUtil;
import com.eltavik.changehaircut.util.SpUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class BaseGoldActivity extends AppCompatActivity {
    public static final String TAG = BaseGoldActivity.class.getSimpleName();

    private TextView titleView;
    private TextView subtitleView;
    private ImageView coinIcon;
    private TextView goldCountView;
    private TextView firstItemView;
    private TextView secondItemView;
    private TextView thirdItemView;
    private TextView fourthItemView;
    private RelativeLayout watchVideoButton;
    private TextView watchVideoRewardText;
    private TextView watchVideoCountText;
    private RelativeLayout signInButton;
    private TextView signInRewardText;
    private TextView noteText;
    private ImageView backButton;

    /**
     * Texts for the four item views, in order; addItem caps it at four so refreshItemViews' switch
     * has a case for every non-empty size.
     */
    private List<String> items = new ArrayList<>();
    /**
     * Default rewards, used until setSignInReward or setWatchVideoReward replaces them.
     */
    private int signInReward = 10;
    private int watchVideoReward = 10;

    /**
     * Daily cap on rewarded videos, compared with the stored "sp_watch_video_num" both when the
     * button is drawn and on each tap.
     */
    private int watchVideoLimit = 10;

    /**
     * Set by onReward and consumed by the next onClose, so the closing toast tells whether that ad
     * granted its reward.
     */
    private boolean rewardPending = false;

    /**
     * Prefix of the counter text; with a count of 3 and a limit of 10 the view shows this label
     * followed by "（3/10）".
     */
    private String watchVideoLabel = "看视频";

    /**
     * Must run after setContentView, because every setter and refresh below depends on the fields
     * bound here.
     */
    private void initView() {
        backButton = findViewById(R.id.iv_back);
        coinIcon = findViewById(2131231195);
        titleView = findViewById(2131232003);
        goldCountView = findViewById(2131232009);
        subtitleView = findViewById(2131232008);
        firstItemView = findViewById(2131232004);
        secondItemView = findViewById(2131232005);
        thirdItemView = findViewById(2131232006);
        fourthItemView = findViewById(2131232007);
        signInButton = findViewById(2131231566);
        signInRewardText = findViewById(2131232082);
        noteText = findViewById(2131232083);
        watchVideoButton = findViewById(2131231574);
        watchVideoRewardText = findViewById(2131232113);
        watchVideoCountText = findViewById(2131232114);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                finish();
            }
        });

        // The stored time defaults to 0L, the epoch, so a user who never signed in gets a positive
        // day gap and the same background as any unclaimed day.
        long signIn = (long) SpUtil.get(BaseGoldActivity.this, "sp_sign_in", 0L);
        Date signInDate = new Date(signIn);
        Date nowDate = new Date();
        long daysSinceSignIn = DateUtil.daysBetween(signInDate, nowDate);
        // A positive gap means no sign-in yet today; a gap of zero means today's sign-in is done
        // and the other drawable is shown.
        if (daysSinceSignIn > 0) {
            signInButton.setBackground(getResources().getDrawable(2131165820));
        } else {
            signInButton.setBackground(getResources().getDrawable(2131165819));
        }
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Re-read the last sign-in time so a second tap on the same day is not rewarded again
                long lastSignIn = (long) SpUtil.get(BaseGoldActivity.this, "sp_sign_in", 0L);
                if (DateUtil.daysBetween(new Date(lastSignIn), new Date()) > 0) {
                    // Switches to the same drawable used at setup when today's sign-in is already
                    // done.
                    signInButton.setBackground(getResources().getDrawable(2131165819));
                    SpUtil.put(BaseGoldActivity.this, "sp_sign_in", System.currentTimeMillis());
                    // addGold persists the new total and updates the count view, so no separate
                    // refresh is needed here.
                    addGold(signInReward);
                    Toast toast = Toast.makeText(BaseGoldActivity.this, null, Toast.LENGTH_SHORT);
                    toast.setText("签到成功！金币 +" + signInReward);
                    toast.show();
                } else {
                    Toast toast = Toast.makeText(BaseGoldActivity.this, null, Toast.LENGTH_SHORT);
                    toast.setText("今天签到任务已完成");
                    toast.show();
                }
            }
        });

        long lastVideo = (long) SpUtil.get(BaseGoldActivity.this, "sp_watch_video", 0L);
        Date lastVideoDate = new Date(lastVideo);
        long daysSinceVideo = DateUtil.daysBetween(lastVideoDate, new Date());
        // This count is only used in the same-day branch; on a new day the stale value is ignored
        // and the stored count is zeroed.
        int watchVideoCount = ((int) SpUtil.get(BaseGoldActivity.this, "sp_watch_video_num", 0));
        if (daysSinceVideo > 0) {
            // A new day: reset today's video count
            SpUtil.put(BaseGoldActivity.this, "sp_watch_video_num", 0);
            watchVideoButton.setBackground(getResources().getDrawable(2131165820));
        } else if (watchVideoCount < watchVideoLimit) {
            watchVideoButton.setBackground(getResources().getDrawable(2131165820));
        } else {
            watchVideoButton.setBackground(getResources().getDrawable(2131165819));
        }
        watchVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Re-reads the stored count at tap time instead of using the value captured at
                // setup, so videos rewarded since the screen opened count toward the limit.
                if (((int) SpUtil.get(BaseGoldActivity.this, "sp_watch_video_num", 0)) < watchVideoLimit) {
                    Log.i(TAG, "showRewardAd");
                    // The outcome arrives through the listener registered in onResume, not through
                    // a return value here.
                    AdManager.getInstance().showRewardVideo(BaseGoldActivity.this);
                } else {
                    Toast toast = Toast.makeText(BaseGoldActivity.this, null, Toast.LENGTH_SHORT);
                    toast.setText("今日观看视频任务已完成");
                    toast.show();
                }
            }
        });
    }

    /**
     * Adds to the stored total and writes it back, e.g. a stored 50 plus a reward of 10 saves and
     * shows 60. The bounce plays only when both the count view and the coin icon are bound.
     */
    private void addGold(int gold) {
        int totalGold = ((int) SpUtil.get(BaseGoldActivity.this, "sp_total_gold", 0));
        gold += totalGold;
        SpUtil.put(BaseGoldActivity.this, "sp_total_gold", gold);
        if (goldCountView != null) {
            goldCountView.setText("" + gold);
            if (coinIcon != null) {
                playBounceAnimation(coinIcon);
                playBounceAnimation(goldCountView);
            }
        }
    }

    /**
     * Builds the counter text from the persisted count and the current limit; does nothing when
     * the counter view is not bound.
     */
    private void refreshWatchVideoText() {
        if (watchVideoCountText == null) {
            return;
        }
        int watchVideoCount = ((int) SpUtil.get(BaseGoldActivity.this, "sp_watch_video_num", 0));
        StringBuilder text = new StringBuilder(watchVideoLabel + "（");
        text.append(watchVideoCount).append("/").append(watchVideoLimit).append("）");
        watchVideoCountText.setText(text.toString());
    }

    /**
     * Scales both axes from 1.0 to 1.2 together; one repeat in REVERSE mode plays the scale back
     * to 1.0, giving a single pulse.
     */
    private void playBounceAnimation(View target) {
        if (target == null) {
            return;
        }
        ObjectAnimator scaleX =
                ObjectAnimator.ofFloat(target, "scaleX", 1.0f, 1.2f);
        scaleX.setRepeatCount(1);
        scaleX.setRepeatMode(ObjectAnimator.REVERSE);
        ObjectAnimator scaleY =
                ObjectAnimator.ofFloat(target, "scaleY", 1.0f, 1.2f);
        scaleY.setRepeatCount(1);
        scaleY.setRepeatMode(ObjectAnimator.REVERSE);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.start();
    }

    /**
     * Shows the first items.size() views with their texts and hides the rest, e.g. size 2 shows
     * the first two and hides the third and fourth; size 0 matches no case and changes nothing.
     */
    private void refreshItemViews() {
        switch (items.size()) {
            case 1:
                firstItemView.setText(items.get(0));
                firstItemView.setVisibility(View.VISIBLE);
                secondItemView.setVisibility(View.GONE);
                thirdItemView.setVisibility(View.GONE);
                fourthItemView.setVisibility(View.GONE);
                break;
            case 2:
                firstItemView.setText(items.get(0));
                secondItemView.setText(items.get(1));
                firstItemView.setVisibility(View.VISIBLE);
                secondItemView.setVisibility(View.VISIBLE);
                thirdItemView.setVisibility(View.GONE);
                fourthItemView.setVisibility(View.GONE);
                break;
            case 3:
                firstItemView.setText(items.get(0));
                secondItemView.setText(items.get(1));
                thirdItemView.setText(items.get(2));
                firstItemView.setVisibility(View.VISIBLE);
                secondItemView.setVisibility(View.VISIBLE);
                thirdItemView.setVisibility(View.VISIBLE);
                fourthItemView.setVisibility(View.GONE);
                break;
            case 4:
                firstItemView.setText(items.get(0));
                secondItemView.setText(items.get(1));
                thirdItemView.setText(items.get(2));
                fourthItemView.setText(items.get(3));
                firstItemView.setVisibility(View.VISIBLE);
                secondItemView.setVisibility(View.VISIBLE);
                thirdItemView.setVisibility(View.VISIBLE);
                fourthItemView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Returns false when four items are already held, the number of item views, or when the add
     * fails; otherwise redraws the views and returns true. Duplicate texts are accepted.
     */
    public boolean addItem(String item) {
        if (items.size() >= 4) {
            return false;
        }
        if (!items.add(item)) {
            return false;
        }
        refreshItemViews();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initView looks up its views.
        setContentView(2131427370);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Registering here attaches the listener again each time the screen resumes, so callbacks
        // always reach this activity instance.
        AdManager.getInstance().preloadRewardVideo(this, "reward", new RewardVideoAdapter.RewardVideoListener() {

            @Override
            public void onLoaded() {
            }

            @Override
            public void onShow() {

            }

            @Override
            public void onError(String adKey, String error) {

            }

            @Override
            public void onClose() {
                // Reports success only if onReward ran since the last close; the flag is cleared
                // so the next ad starts unrewarded.
                if (rewardPending) {
                    rewardPending = false;
                    // onReward has already stored the new count, so redrawing here shows it.
                    refreshWatchVideoText();
                    Toast toast = Toast.makeText(BaseGoldActivity.this, null, Toast.LENGTH_SHORT);
                    toast.setText("观看完成！金币 +" + watchVideoReward);
                    toast.show();
                } else {
                    Toast toast = Toast.makeText(BaseGoldActivity.this, null, Toast.LENGTH_SHORT);
                    toast.setText("视频观看未完成！");
                    toast.show();
                }
            }

            @Override
            public void onClick() {

            }

            @Override
            public void onReward() {
                rewardPending = true;
                // Stores the reward time that initView's day check reads, so the count stays in
                // effect for the rest of the day.
                SpUtil.put(BaseGoldActivity.this, "sp_watch_video", System.currentTimeMillis());
                int watchVideoCount = ((int) SpUtil.get(BaseGoldActivity.this, "sp_watch_video_num", 0));
                // Increments the stored daily count, e.g. 3 becomes 4, before the coins are added.
                SpUtil.put(BaseGoldActivity.this, "sp_watch_video_num", watchVideoCount + 1);
                addGold(watchVideoReward);
            }
        }, "gold");
        // Redraws the total from storage on every resume rather than keeping it in a field.
        goldCountView.setText("" + SpUtil.get(BaseGoldActivity.this, "sp_total_gold", 0));
        refreshWatchVideoText();
    }

    /**
     * No null guard, so this and setTitleText must only be called after onCreate has bound the
     * views.
     */
    public void setSubtitle(String subtitle) {
        subtitleView.setText(subtitle);
    }

    /**
     * When the text view is not bound, the reward value is left unchanged as well.
     */
    public void setSignInReward(int signInReward) {
        if (signInRewardText == null) {
            return;
        }
        signInRewardText.setText("+" + signInReward);
        this.signInReward = signInReward;
    }

    public void setNoteText(String noteText) {
        if (this.noteText == null) {
            return;
        }
        this.noteText.setText(noteText);
    }

    public void setTitleText(String titleText) {
        titleView.setText(titleText);
    }

    /**
     * When the text view is not bound, the reward value is left unchanged, so the default of 10
     * stays.
     */
    public void setWatchVideoReward(int watchVideoReward) {
        if (watchVideoRewardText == null) {
            return;
        }
        watchVideoRewardText.setText("+" + watchVideoReward);
        this.watchVideoReward = watchVideoReward;
    }

    /**
     * Takes effect at the next counter redraw and tap check; the button background drawn in
     * initView used the limit held at that moment.
     */
    public void setWatchVideoLimit(int watchVideoLimit) {
        this.watchVideoLimit = watchVideoLimit;
    }

    /**
     * The label is stored only when the counter view is bound, and the counter is redrawn right
     * away.
     */
    public void setWatchVideoLabel(String label) {
        if (watchVideoCountText == null) {
            return;
        }
        this.watchVideoLabel = label;
        refreshWatchVideoText();
    }
}
