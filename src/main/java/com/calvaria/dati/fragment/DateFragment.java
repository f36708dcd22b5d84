/*
 * Shows a calendar of the user's stored exercise records, with two express banner ads above it.
 * initView binds the views and requests both banners through one TTAdNative, passing the fragment
 * to helper listener objects kept in fields. initData must run after initView: it opens the Realm
 * helper, configures the calendar, marks every day that has a record (loadMarkedDates) and lists
 * today's records. After that, every date selection reloads the list through loadRecordsForDate.
 * Both queries match records on "master" equal to the stored userId. A result of RESULT_OK with
 * request 18 refreshes the marks, and onDestroy closes the Realm.
 */
package com.calvaria.dati.fragment;

import app.common.AppHelper;
import app.sport.util.BannerViewUtil;
import app.common.util.log.AdLogger;
import com.blankj.utilcode.util.LogUtils;
import app.storage.PreferenceStore;
import com.haibin.calendarview.Calendar;
import app.ui.core.widget.WeekBarView;
import app.data.account.AccountRealmHelper;
import app.data.account.RealmSession;
import app.ui.listener.DateBannerViewAdapter;
import app.ui.listener.DateBannerViewProvider;
import app.ui.listener.DateDislikeCallback;
import app.ui.listener.DateExpressAdLoader;
import app.ui.listener.DateExpressInteractionListener;
import app.ui.listener.DateSecondaryDislikeCallback;
import app.ui.listener.DateSecondaryExpressAdLoader;
import app.ui.listener.DateSecondaryInteractionListener;
import app.ui.core.util.StringUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.calvaria.dati.R;
import com.calvaria.new_stepn.base.BaseFragment;
import com.calvaria.dati.bean.SportMotionRecord;

import io.realm.RealmResults;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DateFragment extends BaseFragment {

    /**
     * Created in initData, before loadMarkedDates needs it, and closed in onDestroy; queries made
     * before initData would fail on null.
     */
    public AccountRealmHelper recordRepository = null;

    public CalendarView calendarView;
    public CalendarLayout calendarLayout;
    public TextView titleText;
    public TextView dateText;
    public TextView yearText;
    public RecyclerView recordList;
    public TextView todayText;
    public TextView dayText;
    public LinearLayout emptyLayout;
    public FrameLayout todayContainer;

    public FrameLayout bannerLayoutOne,bannerLayoutTwo;

    /**
     * Ad objects and callbacks for the two banner slots; the helper listener classes are each
     * built with this fragment.
     */
    public TTNativeExpressAd bannerAdOne,bannerAdTwo;
    public TTAdNative.NativeExpressAdListener bannerListenerOne,bannerListenerTwo;
    public TTNativeExpressAd.ExpressAdInteractionListener bannerInteractionListenerOne,bannerInteractionListenerTwo;
    public TTAdDislike.DislikeInteractionCallback bannerDislikeCallbackOne,bannerDislikeCallbackTwo;
    /**
     * Year the year picker opens at; it follows the last selected date and starts at the current
     * year.
     */
    public int selectedYear;
    public Context context;

    public DateFragment(Context context) {
        this.context = context;
    }

    public DateFragment() {
    }

    @Override
    public void initView(View view, Bundle savedInstanceState, @Nullable ViewGroup container) {
        // Falls back to hostActivity when the fragment was built without a context.
        if (context == null) context = hostActivity;
        calendarView = view.findViewById(R.id.formCalendarView);
        todayContainer = view.findViewById(R.id.ll_today);
        titleText = view.findViewById(R.id.titleText);
        dateText = view.findViewById(R.id.bao_biao_data);
        yearText = view.findViewById(R.id.rzyear);
        recordList = view.findViewById(R.id.rzRecyclerView);
        todayText = view.findViewById(R.id.bao_biao_title);
        dayText = view.findViewById(R.id.tv_month_day);
        emptyLayout = view.findViewById(R.id.lin_no_data);
        calendarLayout = view.findViewById(R.id.calendarLayout);

        bannerLayoutOne = view.findViewById(R.id.bannerLayoutOne);
        bannerLayoutTwo = view.findViewById(R.id.bannerLayoutTwo);

        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(requireContext());

        // Slot two is requested before slot one; both use a 350 x 150 dp image size converted to
        // pixels, and their responses arrive asynchronously in no fixed order.
        AdSlot personalAdSlotTwo = new AdSlot.Builder()
                .setCodeId("102586812")
                .setImageAcceptedSize(BannerViewUtil.dpToPx(requireContext(),350),BannerViewUtil.dpToPx(requireContext(),150))
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setMediationNativeToBannerListener(new DateBannerViewAdapter(this))
                        .build())
                .build();
        bannerListenerTwo = new DateSecondaryExpressAdLoader(this);
        bannerInteractionListenerTwo = new DateSecondaryInteractionListener(this);
        bannerDislikeCallbackTwo = new DateSecondaryDislikeCallback(this);
        adNative.loadBannerExpressAd(personalAdSlotTwo, bannerListenerTwo);

        AdSlot personalAdSlotOne = new AdSlot.Builder()
                .setCodeId("102586810")
                .setImageAcceptedSize(BannerViewUtil.dpToPx(requireContext(),350),BannerViewUtil.dpToPx(requireContext(),150))
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setMediationNativeToBannerListener(new DateBannerViewProvider(this))
                        .build())
                .build();
        bannerListenerOne = new DateExpressAdLoader(this);
        bannerInteractionListenerOne = new DateExpressInteractionListener(this);
        bannerDislikeCallbackOne = new DateDislikeCallback(this);
        adNative.loadBannerExpressAd(personalAdSlotOne, bannerListenerOne);

    }

    /**
     * Builds a calendar day carrying the given color and scheme text, plus one empty Scheme entry,
     * for use with setSchemeDate.
     */
    public final Calendar createSchemeCalendar(int year, int month, int day, int color, String text) {
        Calendar calendarEntry = new Calendar();
        calendarEntry.setYear(year);
        calendarEntry.setMonth(month);
        calendarEntry.setDay(day);
        calendarEntry.setSchemeColor(color);
        calendarEntry.setScheme(text);
        calendarEntry.addScheme(new Calendar.Scheme());
        return calendarEntry;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_date;
    }

    @Override
    public void initData() {
        titleText.setText("历史运动列表");
        recordRepository = new AccountRealmHelper(new RealmSession());
        selectedYear = calendarView.getCurYear();
        yearText.setText(String.valueOf(selectedYear));
        dateText.setText(StringUtils.format(R.string.current_date, calendarView.getCurMonth(), calendarView.getCurDay()));
        todayText.setText("今日");
        dayText.setText(String.valueOf(calendarView.getCurDay()));
        // Vertical scrolling of the record list itself is turned off.
        recordList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recordList.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.default_corners)));
        calendarView.setWeekStarWithMon();
        calendarView.setWeekBar(WeekBarView.class);
        // Marks days and fills today's list; it depends on recordRepository, set just above.
        loadMarkedDates();
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendarEntry) {
            }

            @SuppressLint({"DefaultLocale", "SetTextI18n"})
            @Override
            public void onCalendarSelect(Calendar calendarEntry, boolean isClick) {
                // Restores the labels that the year-picker path in the dateText click handler
                // hides.
                todayText.setVisibility(View.VISIBLE);
                yearText.setVisibility(View.VISIBLE);
                dateText.setText(StringUtils.format(R.string.current_date, calendarEntry.getMonth(), calendarEntry.getDay()));
                yearText.setText(String.valueOf(calendarEntry.getYear()));
                // While a date is selected, todayText shows that date's lunar text in place of the
                // "today" label.
                todayText.setText(calendarEntry.getLunar());
                selectedYear = calendarEntry.getYear();
                // Records are matched by exact equality on dateTag, so this string must have the
                // same format as the stored tags.
                String currentDate = AppHelper.formatDate(calendarEntry.getYear(), calendarEntry.getMonth(), calendarEntry.getDay());
                loadRecordsForDate(currentDate);

                LogUtils.d(new Object[]{"onDateSelected", AdLogger.newBuilder("  -- ").append(calendarEntry.getYear())
                        .append("  --  ").append(calendarEntry.getMonth())
                        .append("  -- ").append(calendarEntry.getDay())
                        .append("  --  ").append(isClick).append("  --   ")
                        .append(calendarEntry.getScheme()).toString()});
            }
        });
        calendarView.setOnYearChangeListener(new CalendarView.OnYearChangeListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onYearChange(int year) {
                // Year changes in the picker are written into dateText, the same label that
                // normally shows month and day.
                dateText.setText(String.valueOf(year));
            }
        });

        dateText.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View view) {
                // First tap expands a collapsed calendar. A tap while it is expanded opens the
                // year picker at selectedYear and replaces the date label with that year.
                if (!calendarLayout.isExpand()) {
                    calendarLayout.expand();
                } else {
                    calendarView.showYearSelectLayout(selectedYear);
                    todayText.setVisibility(View.GONE);
                    yearText.setVisibility(View.GONE);
                    dateText.setText(String.valueOf(selectedYear));
                }
            }
        });

        todayContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.scrollToCurrent();
            }
        });

    }

    public final void loadMarkedDates() {
        try {
            // Stored userId is a string; a non-numeric value throws, is caught below and leaves no
            // days marked.
            int userId = Integer.parseInt(PreferenceStore.getInstance().getString("userId", "0"));
            RealmSession session = recordRepository.realmSession;
            RealmResults<SportMotionRecord> results = session.mainRealm.where(SportMotionRecord.class)
                    .equalTo("master", userId)
                    .findAll();
            // Copies the results out of Realm so the loop works on detached objects.
            List<SportMotionRecord> dbRecords = session.mainRealm.copyFromRealm(results);
            if (dbRecords != null) {
                Map<String, Calendar> markedDates = new HashMap<>();
                for (SportMotionRecord record : dbRecords) {
                    String dateStr = record.getDateTag(); // 格式: 年-月-日
                    // Each tag is split on "-" into year, month and day. A tag without three
                    // numeric parts throws, and because setSchemeDate runs after the loop, no
                    // marks are applied for that pass.
                    String[] parts = dateStr.split("-");

                    int year = Integer.parseInt(parts[0]);
                    int month = Integer.parseInt(parts[1]);
                    int day = Integer.parseInt(parts[2]);

                    // Keyed by the day's string form, so several records on one day collapse into
                    // a single mark; two equal Calendars are built, one for the key and one for
                    // the value.
                    markedDates.put(createSchemeCalendar(year, month, day, 0xffCC0000, "记").toString(),
                            createSchemeCalendar(year, month, day, 0xffCC0000, "记"));
                }
                calendarView.setSchemeDate(markedDates);
            }
        } catch (Exception e) {
            LogUtils.e("获取运动数据失败", e);
        }
        // Runs even if marking failed, so today's list is always refreshed; this also resets the
        // list to today, not to the date selected before.
        String currentDate = AppHelper.formatDate(calendarView.getCurYear(), calendarView.getCurMonth(), calendarView.getCurDay());
        loadRecordsForDate(currentDate);
    }

    public final void loadRecordsForDate(String dateString) {
        try {
            int userId = Integer.parseInt(PreferenceStore.getInstance().getString("userId", "0"));
            // Results are left Realm-managed rather than copied, so the adapter reads live rows
            // that stay valid until closeRealms in onDestroy.
            List<SportMotionRecord> dbRecords = recordRepository.realmSession.mainRealm.where(SportMotionRecord.class)
                    .equalTo("master", userId)
                    .equalTo("dateTag", dateString)
                    .findAll();
            if (dbRecords != null) {
                // A new adapter replaces the old one on each call; an empty result shows the
                // empty-state layout.
                RecordAdapter adapter = new RecordAdapter();
                for (SportMotionRecord record: dbRecords) {
                    adapter.records.add(record);
                }
                recordList.setAdapter(adapter);
                emptyLayout.setVisibility(adapter.records.isEmpty() ? View.VISIBLE : View.GONE);
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            LogUtils.e("获取运动数据失败", e);
            // Any query failure, such as an unparsable userId, is shown as an empty day.
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 18 reloads the marks and today's list; every
        // other result is ignored.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case 18:
                loadMarkedDates();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Closes the Realm before the superclass teardown.
        if (recordRepository != null) {
            recordRepository.closeRealms();
        }
        super.onDestroy();
    }

    /**
     * One row per run of the selected day: start time, distance, duration and steps.
     */
    public class RecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public List<SportMotionRecord> records = new ArrayList<>();

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each row is a plain TextView built in code, with no layout file.
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            SportMotionRecord record = records.get(position);
            ((TextView) holder.itemView).setText(new SimpleDateFormat("HH:mm").format(new Date(record.startTime))
                    + "  " + new DecimalFormat("0.00").format(record.getDistance() / 1000) + "公里  "
                    + record.getDuration() / 60 + "分钟  " + (int) record.getValue() + "步");
        }

        @Override
        public int getItemCount() {
            return records.size();
        }
    }

    /**
     * 自定义RecyclerView间隔装饰器
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        public int spacing;
        
        public SpaceItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.right = spacing;
            outRect.left = spacing;
            outRect.bottom = spacing;
            outRect.top = parent.getChildAdapterPosition(view) == 0 ? spacing : 0;
        }
    }

}
