/*
 * Task tab that pairs a TabHost of two titled tabs with a two-page ViewPager, each page a
 * FrameLayout holding a child fragment. onCreateView builds the titles, the tabs, the page array
 * and the pager in that order. Swiping to a page selects the matching tab, and tapping a tab moves
 * the pager. currentTab and a current-item check stop the two listeners from driving each other in
 * a loop. The starting page comes from AppSettings.taskFragmentType, and a TaskPageEvent moves a
 * pager that is already built.
 */
package neso.appstore.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.zsmc.answergold.R;

import neso.appstore.AppSettings;
import neso.appstore.BaseFragment;
import neso.appstore.event.TaskPageEvent;
import neso.appstore.event.EventBus;
import neso.appstore.task.AnswerTaskFragment;
import neso.appstore.task.EveryDayTaskFragment;

public class TaskFragment extends BaseFragment {

    private TabHost tabHost = null;
    private ViewPager pager;
    /**
     * Page containers cached by position. Each is created on its first instantiateItem and reused
     * after that.
     */
    private View[] pageViews;
    private String[] tabTitles;
    /**
     * Tag of the last tab the tab listener handled; it is null until the first change.
     */
    private String currentTab;

    private void initPager() {
        // Keeps up to two pages on each side of the current one, which covers both pages.
        pager.setOffscreenPageLimit(2);
        PagerAdapter pagerAdapter = new PagerAdapter() {
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Only the view is detached; it stays in pageViews, so instantiateItem later
                // re-adds the same container instead of building a new one.
                container.removeView(pageViews[position]);
            }

            @Override
            public int getCount() {
                return pageViews.length;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Create the page when init.
                if (pageViews[position] == null) {
                    // Position 0 holds the answer task page and position 1 the everyday task page.
                    // Each page is a bare container; the child fragment put there brings its layout.
                    if (position == 0) {
                        pageViews[position] = new FrameLayout(getActivity());
                        pageViews[position].setId(R.id.fragment1);
                        // replace targets the container by its id, so the child fragment lands in
                        // this FrameLayout once the container is attached below; the commit runs
                        // later, not at once.
                        getChildFragmentManager().beginTransaction().replace(R.id.fragment1, new AnswerTaskFragment(), "AnswerTaskFragment").commit();
                    } else if (position == 1) {
                        pageViews[position] = new FrameLayout(getActivity());
                        pageViews[position].setId(R.id.fragment2);
                        getChildFragmentManager().beginTransaction().replace(R.id.fragment2, new EveryDayTaskFragment(), "EveryDayTaskFragment").commit();
                    }
                }
                container.addView(pageViews[position]);
                return pageViews[position];
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page is returned as its own view, so the object key matches only that same
                // view.
                return view == object;
            }
        };
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Selecting tab i fires the tab listener, which finds the pager already on item i
                // and leaves it there.
                tabHost.setCurrentTab(position);
            }
        });
        // A value of 0 starts on the first page (answer tasks); any other value starts on the
        // second page.
        if (AppSettings.taskFragmentType.get() == 0) {
            pager.setCurrentItem(0);
        } else {
            pager.setCurrentItem(1);
        }
    }


    private void initTabs(LayoutInflater inflater) {
        // Each title is also the tab's tag, so the tab listener finds the page index by matching
        // the tag against tabTitles.
        for (String tabTitle : tabTitles) {
            LinearLayout titleLayout = (LinearLayout) inflater.inflate(R.layout.task_tab, null);
            TextView titleView = titleLayout.findViewById(R.id.tv_tab_title);
            titleView.setText(tabTitle);
            tabHost.addTab(tabHost.newTabSpec(tabTitle).setIndicator(titleLayout).setContent(android.R.id.tabcontent));
        }
        tabHost.setOnTabChangedListener(tabId -> {
            // Example: tapping the second tab gives the second title as the tag, so i is 1 and the
            // pager moves to item 1 unless it is already there. A tag equal to currentTab is
            // ignored.
            if (!tabId.equals(currentTab)) {
                currentTab = tabId;
                for (int i = 0; i < tabTitles.length; i++) {
                    if (currentTab.equals(tabTitles[i])) {
                        if (pager.getCurrentItem() != i) {
                            pager.setCurrentItem(i);
                        }
                        break;
                    }
                }
            }

        });
    }

    @Override
    protected void onInitView() {
        super.onInitView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task, container, false);
        // These two strings work as tab titles.
        tabTitles = new String[]{getResources().getString(R.string.answer_task),getResources().getString(R.string.everyday_task)};
        tabHost = view.findViewById(R.id.task_tabhost);
        tabHost.setup();
        initTabs(inflater);
        // Sized to the two positions that instantiateItem can build; getCount returns this length.
        pageViews = new View[2];
        pager = view.findViewById(R.id.pager1);
        initPager();
        // Moves an already built task fragment to the page the event names (1 the everyday page).
        // A new one reads taskFragmentType instead.
        EventBus.getInstance().subscribe(this, true, TaskPageEvent.class, event -> {
            // event.type is used directly as the page index, 0 or 1.
            pager.setCurrentItem(event.type);
        });
        return view;
    }


}
