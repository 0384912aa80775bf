/*
 * Turns an inflated layout into its generated binding object. A static table maps each known
 * layout resource id to an index from 1 to 39. getDataBinder looks the id up, checks the root
 * view's tag against the one tag expected for that layout and constructs the matching binding
 * class. Unknown layouts yield null, a missing tag throws RuntimeException and a wrong tag throws
 * IllegalArgumentException. A nested table maps binding variable ids back to their names, and
 * collectDependencies adds the data-binding library's own mapper.
 */
package neso.appstore;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import neso.appstore.binding2.ActivityAnswerBinding;
import neso.appstore.binding2.ActivityExchangeBinding;
import neso.appstore.binding2.ActivityFeedbackBinding;
import neso.appstore.binding2.ActivityMainBindingImpl;
import neso.appstore.binding2.ActivityWaterBinding;
import neso.appstore.binding2.ActivityWithdrawBinding;
import neso.appstore.binding2.WithDrawRecordBinding;
import neso.appstore.binding2.CateItemBinding;
import neso.appstore.binding2.DayWithdrawItemBinding;
import neso.appstore.binding2.DialogBindingImpl;
import neso.appstore.binding2.DialogAddQuestionBinding;
import neso.appstore.binding2.DialogAnswerErrorBinding;
import neso.appstore.binding2.DialogAnswerRightBindingImpl;
import neso.appstore.binding2.DayWithDrawApplyDialogBindingImpl;
import neso.appstore.binding2.DialogExchangeConfirmBinding;
import neso.appstore.binding2.DialogHintBinding;
import neso.appstore.binding2.DialogHint2Binding;
import neso.appstore.binding2.DialogReviveJinbiBinding;
import neso.appstore.binding2.RuleDialogBinding;
import neso.appstore.binding2.ServiceAgreementBinding;
import neso.appstore.binding2.DialogShowshareBinding;
import neso.appstore.binding2.DialogTaskBinding;
import neso.appstore.binding2.DialogUpdateBinding;
import neso.appstore.binding2.DialogWithDrawApplyBinding;
import neso.appstore.binding2.EmptyBinding;
import neso.appstore.binding2.ExchangeRecordItemBinding;
import neso.appstore.binding2.FragmentAnswerBindingImpl;
import neso.appstore.binding2.FragmentAnswerTaskBinding;
import neso.appstore.binding2.FragmentCatelistBinding;
import neso.appstore.binding2.FragmentEverydayTaskBinding;
import neso.appstore.binding2.FreeBinding;
import neso.appstore.binding2.MineBinding;
import neso.appstore.binding2.TaskBinding;
import neso.appstore.binding2.LoadingBinding;
import neso.appstore.binding2.PullRefreshBindingImpl;
import neso.appstore.binding2.PushLoadMoreBindingImpl;
import neso.appstore.binding2.TaskItemBinding;
import neso.appstore.binding2.TitleBindingImpl;
import neso.appstore.binding2.WithdrawRecordItemBinding;

/**
 * Holds no instance state. Both lookup tables are static, filled once when their classes are
 * initialised and only read afterwards.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keys are R.layout resource ids and values are the case numbers getDataBinder switches on.
     * The capacity of 39 matches the entries put below.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(39);
    static {
        // Indices run from 1 to 39 in alphabetical order of layout name. None is 0, because
        // SparseIntArray.get returns 0 for a missing key and getDataBinder reads 0 as a layout
        // this mapper does not handle.
        layoutIds.put(com.zsmc.answergold.R.layout.activity_answer, 1);
        layoutIds.put(com.zsmc.answergold.R.layout.activity_exchange, 2);
        layoutIds.put(com.zsmc.answergold.R.layout.activity_feedback, 3);
        layoutIds.put(com.zsmc.answergold.R.layout.activity_main, 4);
        layoutIds.put(com.zsmc.answergold.R.layout.activity_water, 5);
        layoutIds.put(com.zsmc.answergold.R.layout.activity_withdraw, 6);
        layoutIds.put(com.zsmc.answergold.R.layout.activity_withdraw_record, 7);
        // cate_item takes 8 and, like most entries, its binding class is its name in camel case
        // plus Binding.
        layoutIds.put(com.zsmc.answergold.R.layout.cate_item, 8);
        layoutIds.put(com.zsmc.answergold.R.layout.day_withdraw_item, 9);
        // The bare dialog layout sorts before every dialog_ name, so it takes 10 and
        // dialog_add_question takes 11.
        layoutIds.put(com.zsmc.answergold.R.layout.dialog, 10);
        layoutIds.put(com.zsmc.answergold.R.layout.dialog_add_question, 11);
        layoutIds.put(com.zsmc.answergold.R.layout.dialog_answer_error, 12);
        layoutIds.put(com.zsmc.answergold.R.layout.dialog_answer_right, 13);
        layoutIds.put(com.zsmc.answergold.R.layout.dialog_day_with_draw_apply, 14);
        layoutIds.put(com.zsmc.answergold.R.layout.dialog_exchange_confirm, 15);
        layoutIds.put(com.zsmc.answergold.R.layout.dialog_hint, 16);
        layoutIds.put(com.zsmc.answergold.R.layout.dialog_hint2, 17);
        layoutIds.put(com.zsmc.answergold.R.layout.dialog_revive_jinbi, 18);
        layoutIds.put(com.zsmc.answergold.R.layout.dialog_rule, 19);
        layoutIds.put(com.zsmc.answergold.R.layout.dialog_service_agreement, 20);
        layoutIds.put(com.zsmc.answergold.R.layout.dialog_showshare, 21);
        layoutIds.put(com.zsmc.answergold.R.layout.dialog_task, 22);
        layoutIds.put(com.zsmc.answergold.R.layout.dialog_update, 23);
        layoutIds.put(com.zsmc.answergold.R.layout.dialog_with_draw_apply, 24);
        // empty takes 25, and its binding class EmptyBinding keeps the layout name.
        layoutIds.put(com.zsmc.answergold.R.layout.empty, 25);
        layoutIds.put(com.zsmc.answergold.R.layout.exchange_record_item, 26);
        layoutIds.put(com.zsmc.answergold.R.layout.fragment_answer, 27);
        layoutIds.put(com.zsmc.answergold.R.layout.fragment_answer_task, 28);
        layoutIds.put(com.zsmc.answergold.R.layout.fragment_catelist, 29);
        layoutIds.put(com.zsmc.answergold.R.layout.fragment_everyday_task, 30);
        layoutIds.put(com.zsmc.answergold.R.layout.fragment_free, 31);
        layoutIds.put(com.zsmc.answergold.R.layout.fragment_mine, 32);
        layoutIds.put(com.zsmc.answergold.R.layout.fragment_task, 33);
        layoutIds.put(com.zsmc.answergold.R.layout.loading, 34);
        // The key here and the tag string in case 35 both spell the layout pull_refersh, so
        // renaming the layout resource means updating both.
        layoutIds.put(com.zsmc.answergold.R.layout.pull_refersh, 35);
        layoutIds.put(com.zsmc.answergold.R.layout.push_load_more, 36);
        layoutIds.put(com.zsmc.answergold.R.layout.task_item, 37);
        layoutIds.put(com.zsmc.answergold.R.layout.title, 38);
        // Adding a layout means a key here with the next free index, 40, and a case with that
        // number in getDataBinder. A key without a case falls out of the switch, and the method
        // returns null.
        layoutIds.put(com.zsmc.answergold.R.layout.withdraw_record_item, 39);
    }
    /**
     * Builds a new one-element list on every call holding the data-binding library's base-adapters
     * mapper, so that mapper is consulted as well as this one.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
    @Override
    public String convertBrIdToString(int id) {
        // SparseArray.get returns null for an absent key, so any id outside 0 to 98 yields null
        // rather than an exception.
        return VariableNames.names.get(id);
    }
    /**
     * layoutId is an R.layout id, not a table index, and view is the root of that layout. The tag
     * is what ties the view to one particular layout.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Example: activity_water's resource id gives 5 and reaches case 5. An id from another
        // module gives 0 and goes straight to the final return null.
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag is read only once the layout is known to be in the table, so a foreign
            // layout whose root has no tag returns null instead of throwing.
            final Object tag = view.getTag();
            if(tag == null) {
                // A known layout whose root has no tag cannot be matched to a binding, so this
                // fails at once rather than returning null.
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts one tag only, layout/<name>_0, compared with equals. Any other
            // value, including another layout's tag, throws IllegalArgumentException naming the
            // expected layout and the tag received.
            switch(localizedLayoutId) {
                case  1:
                    if ("layout/activity_answer_0".equals(tag)) {
                        // Example: a root tagged layout/activity_answer_0 under activity_answer's
                        // id gives an ActivityAnswerBinding. The same root tagged
                        // layout/activity_answer_1 ends in the exception below.
                        return new ActivityAnswerBinding(bindingComponent, view);
                    }
                    // The message names the layout and echoes the tag received, so a log shows
                    // which inflated view carried the wrong tag.
                    throw new IllegalArgumentException("The tag for activity_answer is invalid. Received: " + tag);
                case  2:
                    if ("layout/activity_exchange_0".equals(tag)) {
                        return new ActivityExchangeBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_exchange is invalid. Received: " + tag);
                case  3:
                    if ("layout/activity_feedback_0".equals(tag)) {
                        return new ActivityFeedbackBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
                case  4:
                    // The binding class name does not follow the layout name, activity_main giving
                    // ActivityMainBindingImpl, so a class cannot be found from a layout by a name
                    // pattern.
                    if ("layout/activity_main_0".equals(tag)) {
                        return new ActivityMainBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
                case  5:
                    if ("layout/activity_water_0".equals(tag)) {
                        return new ActivityWaterBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_water is invalid. Received: " + tag);
                case  6:
                    if ("layout/activity_withdraw_0".equals(tag)) {
                        return new ActivityWithdrawBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_withdraw is invalid. Received: " + tag);
                case  7:
                    if ("layout/activity_withdraw_record_0".equals(tag)) {
                        // activity_withdraw_record is bound by WithDrawRecordBinding, a name that
                        // drops the activity prefix and changes the case. Look for this class, not
                        // one named after the layout.
                        return new WithDrawRecordBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_withdraw_record is invalid. Received: " + tag);
                case  8:
                    if ("layout/cate_item_0".equals(tag)) {
                        return new CateItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for cate_item is invalid. Received: " + tag);
                case  9:
                    if ("layout/day_withdraw_item_0".equals(tag)) {
                        // day_withdraw_item gets DayWithdrawItemBinding. Compare
                        // dialog_day_with_draw_apply in case 14, whose class spells WithDraw with
                        // a capital D.
                        return new DayWithdrawItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for day_withdraw_item is invalid. Received: " + tag);
                case  10:
                    // The plain dialog layout uses DialogBindingImpl.
                    if ("layout/dialog_0".equals(tag)) {
                        return new DialogBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog is invalid. Received: " + tag);
                case  11:
                    if ("layout/dialog_add_question_0".equals(tag)) {
                        return new DialogAddQuestionBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_add_question is invalid. Received: " + tag);
                case  12:
                    if ("layout/dialog_answer_error_0".equals(tag)) {
                        // dialog_answer_error keeps the plain Binding suffix, while its neighbour
                        // dialog_answer_right uses an Impl class.
                        return new DialogAnswerErrorBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_answer_error is invalid. Received: " + tag);
                case  13:
                    // dialog_answer_right uses DialogAnswerRightBindingImpl.
                    if ("layout/dialog_answer_right_0".equals(tag)) {
                        return new DialogAnswerRightBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_answer_right is invalid. Received: " + tag);
                case  14:
                    if ("layout/dialog_day_with_draw_apply_0".equals(tag)) {
                        // dialog_day_with_draw_apply is built as
                        // DayWithDrawApplyDialogBindingImpl, with Dialog moved to the end of the
                        // name. By contrast, dialog_with_draw_apply in case 24 gets
                        // DialogWithDrawApplyBinding.
                        return new DayWithDrawApplyDialogBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_day_with_draw_apply is invalid. Received: " + tag);
                case  15:
                    if ("layout/dialog_exchange_confirm_0".equals(tag)) {
                        return new DialogExchangeConfirmBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_exchange_confirm is invalid. Received: " + tag);
                case  16:
                    if ("layout/dialog_hint_0".equals(tag)) {
                        return new DialogHintBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_hint is invalid. Received: " + tag);
                case  17:
                    // equals compares the whole string, so a root tagged layout/dialog_hint_0
                    // passed with dialog_hint2's id throws here rather than binding as
                    // dialog_hint.
                    if ("layout/dialog_hint2_0".equals(tag)) {
                        return new DialogHint2Binding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_hint2 is invalid. Received: " + tag);
                case  18:
                    if ("layout/dialog_revive_jinbi_0".equals(tag)) {
                        return new DialogReviveJinbiBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_revive_jinbi is invalid. Received: " + tag);
                case  19:
                    if ("layout/dialog_rule_0".equals(tag)) {
                        // dialog_rule is bound by RuleDialogBinding, with the words in reverse
                        // order from the layout name.
                        return new RuleDialogBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_rule is invalid. Received: " + tag);
                case  20:
                    if ("layout/dialog_service_agreement_0".equals(tag)) {
                        // dialog_service_agreement is bound by ServiceAgreementBinding, without
                        // the dialog prefix.
                        return new ServiceAgreementBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_service_agreement is invalid. Received: " + tag);
                case  21:
                    if ("layout/dialog_showshare_0".equals(tag)) {
                        return new DialogShowshareBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_showshare is invalid. Received: " + tag);
                case  22:
                    if ("layout/dialog_task_0".equals(tag)) {
                        return new DialogTaskBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_task is invalid. Received: " + tag);
                case  23:
                    if ("layout/dialog_update_0".equals(tag)) {
                        return new DialogUpdateBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_update is invalid. Received: " + tag);
                case  24:
                    if ("layout/dialog_with_draw_apply_0".equals(tag)) {
                        return new DialogWithDrawApplyBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_with_draw_apply is invalid. Received: " + tag);
                case  25:
                    if ("layout/empty_0".equals(tag)) {
                        return new EmptyBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for empty is invalid. Received: " + tag);
                case  26:
                    if ("layout/exchange_record_item_0".equals(tag)) {
                        return new ExchangeRecordItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for exchange_record_item is invalid. Received: " + tag);
                case  27:
                    if ("layout/fragment_answer_0".equals(tag)) {
                        // fragment_answer gets FragmentAnswerBindingImpl, while the neighbouring
                        // fragment_answer_task gets FragmentAnswerTaskBinding. The Impl suffix
                        // therefore cannot be assumed from the layout name.
                        return new FragmentAnswerBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_answer is invalid. Received: " + tag);
                case  28:
                    if ("layout/fragment_answer_task_0".equals(tag)) {
                        return new FragmentAnswerTaskBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_answer_task is invalid. Received: " + tag);
                case  29:
                    if ("layout/fragment_catelist_0".equals(tag)) {
                        return new FragmentCatelistBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_catelist is invalid. Received: " + tag);
                case  30:
                    if ("layout/fragment_everyday_task_0".equals(tag)) {
                        return new FragmentEverydayTaskBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_everyday_task is invalid. Received: " + tag);
                case  31:
                    if ("layout/fragment_free_0".equals(tag)) {
                        // fragment_free, fragment_mine and fragment_task in cases 31 to 33 are
                        // bound by FreeBinding, MineBinding and TaskBinding, each without the
                        // fragment prefix.
                        return new FreeBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_free is invalid. Received: " + tag);
                case  32:
                    if ("layout/fragment_mine_0".equals(tag)) {
                        return new MineBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
                case  33:
                    if ("layout/fragment_task_0".equals(tag)) {
                        return new TaskBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_task is invalid. Received: " + tag);
                case  34:
                    if ("layout/loading_0".equals(tag)) {
                        return new LoadingBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for loading is invalid. Received: " + tag);
                case  35:
                    // The tag string uses the layout spelling pull_refersh while the class is
                    // PullRefreshBindingImpl, so a search by either name alone misses the other.
                    if ("layout/pull_refersh_0".equals(tag)) {
                        return new PullRefreshBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pull_refersh is invalid. Received: " + tag);
                case  36:
                    // push_load_more uses PushLoadMoreBindingImpl.
                    if ("layout/push_load_more_0".equals(tag)) {
                        return new PushLoadMoreBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for push_load_more is invalid. Received: " + tag);
                case  37:
                    if ("layout/task_item_0".equals(tag)) {
                        // task_item gets TaskItemBinding, which is separate from TaskBinding, the
                        // binding for fragment_task in case 33.
                        return new TaskItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for task_item is invalid. Received: " + tag);
                case  38:
                    // title uses TitleBindingImpl.
                    if ("layout/title_0".equals(tag)) {
                        return new TitleBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for title is invalid. Received: " + tag);
                case  39:
                    // Index 39 is the highest in the table, so no layout id reaches past this
                    // case.
                    if ("layout/withdraw_record_item_0".equals(tag)) {
                        return new WithdrawRecordItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for withdraw_record_item is invalid. Received: " + tag);
            }
        }
        // Reached when the layout id is not in the table, or when an index has no case in the
        // switch.
        return null;
    }
    /**
     * Overload for layouts with several root views. It returns null for a null or empty array and
     * throws if a known layout's first view has no tag. Otherwise it returns null for every
     * layout, since none here has a multi-root case.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Checked first so that views[0] below is never read from an empty array.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        // Same table lookup as the single-view overload, so an unknown id skips the tag check
        // entirely.
        if(localizedLayoutId > 0) {
            // Only the first root view's tag is inspected, and the other views are not read.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }
    /**
     * Maps binding variable ids back to names for convertBrIdToString. As a nested static class,
     * it is initialised when that method first reads names, not when the outer class loads.
     */
    private static class VariableNames {
        /**
         * The capacity of 99 matches the ids 0 to 98 put below.
         */
        static final SparseArray<String> names = new SparseArray<String>(99);
        static {
            // Id 0 is _all, the id BaseViewModel.notifyChange passes to report that every property
            // changed.
            names.put(0, "_all");
            // Names are in ASCII order. That is why btnText at 8 comes before btn_visible at 9,
            // and why cancelVisable at 11 follows can_sign at 10.
            names.put(1, "action");
            names.put(2, "actionNegative");
            names.put(3, "actionPositive");
            names.put(4, "allow_num");
            names.put(5, "appIcon");
            names.put(6, "award_point_str");
            names.put(7, "bizhi");
            names.put(8, "btnText");
            names.put(9, "btn_visible");
            names.put(10, "can_sign");
            names.put(11, "cancelVisable");
            names.put(12, "continue_num");
            names.put(13, "continue_num_str");
            names.put(14, "current_version");
            names.put(15, "day1_str");
            names.put(16, "day2_str");
            names.put(17, "day3_str");
            names.put(18, "day4_str");
            names.put(19, "day5_str");
            names.put(20, "day6_str");
            names.put(21, "day7_str");
            names.put(22, "dayWithdrawConfList");
            names.put(23, "done_num");
            names.put(24, "emptyViewModel");
            names.put(25, "enableLoadMore");
            names.put(26, "exchangeConfList");
            names.put(27, "headText");
            names.put(28, "img");
            names.put(29, "imgTool1");
            names.put(30, "imgTool2");
            names.put(31, "info");
            // A binding and this table must agree on ids. convertBrIdToString(33) returns
            // loadHeadView, so a binding that used 33 for another variable would be reported under
            // this name.
            names.put(32, "item");
            names.put(33, "loadHeadView");
            names.put(34, "loadMoreView");
            names.put(35, "loading");
            names.put(36, "loadingViewModel");
            names.put(37, "money");
            names.put(38, "money_str");
            names.put(39, "msg");
            names.put(40, "my_gold");
            names.put(41, "name");
            names.put(42, "negativeBtnText");
            names.put(43, "num");
            names.put(44, "num_str");
            names.put(45, "point_str");
            names.put(46, "points_str");
            names.put(47, "positiveBtnText");
            names.put(48, "progress");
            names.put(49, "progressInfo");
            names.put(50, "progress_str");
            // Lookup is by exact id only, so a caller holding a name cannot get its id from this
            // table.
            names.put(51, "progress_str2");
            names.put(52, "question");
            names.put(53, "questionLists");
            names.put(54, "question_num");
            names.put(55, "question_str");
            names.put(56, "refreshing");
            names.put(57, "right_num");
            names.put(58, "rule_str");
            names.put(59, "selectLists");
            names.put(60, "select_A");
            names.put(61, "select_B");
            names.put(62, "select_C");
            names.put(63, "select_C_isVisible");
            names.put(64, "select_D");
            names.put(65, "select_D_isVisible");
            names.put(66, "showDownloadProgress");
            names.put(67, "showInstallProgress");
            names.put(68, "signDraw");
            names.put(69, "status");
            names.put(70, "statusDesc");
            names.put(71, "statusDescColor");
            names.put(72, "status_str");
            names.put(73, "taskActive1");
            names.put(74, "taskActive2");
            names.put(75, "taskActive3");
            names.put(76, "taskActive4");
            names.put(77, "taskActive5");
            names.put(78, "taskActive6");
            names.put(79, "taskActive7");
            names.put(80, "taskActive8");
            names.put(81, "time_str");
            names.put(82, "title");
            names.put(83, "togeher_day");
            names.put(84, "total_day");
            names.put(85, "tv_1");
            names.put(86, "tv_2");
            names.put(87, "tv_3");
            names.put(88, "tv_4");
            names.put(89, "tv_5");
            names.put(90, "tv_6");
            names.put(91, "tv_hint1");
            names.put(92, "tv_hint2");
            names.put(93, "url");
            names.put(94, "use_name");
            names.put(95, "user_active");
            names.put(96, "user_active2");
            names.put(97, "vm");
            // 98 is the last id, so convertBrIdToString of 99 or more, or of a negative id, gives
            // null.
            names.put(98, "withdrawConfList");
        }
    }
}
