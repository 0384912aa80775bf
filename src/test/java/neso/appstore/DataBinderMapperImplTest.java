/*
 * Inflates every layout resource of the app through data binding and checks that each one produces
 * the expected binding class. The table holds pairs: the layout name at an even index and the
 * binding's simple class name at the next one. The loop steps by two, resolves each name to a
 * layout id in the activity's package, inflates it without a parent and compares the runtime class
 * name. The layout name is the failure message, so a mismatch names its layout.
 */
package neso.appstore;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperImplTest {

    @Test
    public void everyLayoutInflatesToItsBinding() {
        // The pairs are listed rather than derived, since several class names do not follow their
        // layout name (dialog_rule gives RuleDialogBinding, activity_withdraw_record gives
        // WithDrawRecordBinding). getSimpleName reports the runtime class, so some entries carry
        // the Impl suffix.
        String[] layouts = {
                "activity_answer", "ActivityAnswerBinding", "activity_exchange", "ActivityExchangeBinding",
                "activity_feedback", "ActivityFeedbackBinding", "activity_main", "ActivityMainBindingImpl",
                "activity_water", "ActivityWaterBinding", "activity_withdraw", "ActivityWithdrawBinding",
                "activity_withdraw_record", "WithDrawRecordBinding", "cate_item", "CateItemBinding",
                "day_withdraw_item", "DayWithdrawItemBinding", "dialog", "DialogBindingImpl",
                "dialog_add_question", "DialogAddQuestionBinding", "dialog_answer_error", "DialogAnswerErrorBinding",
                "dialog_answer_right", "DialogAnswerRightBindingImpl", "dialog_day_with_draw_apply", "DayWithDrawApplyDialogBindingImpl",
                "dialog_exchange_confirm", "DialogExchangeConfirmBinding", "dialog_hint", "DialogHintBinding",
                "dialog_hint2", "DialogHint2Binding", "dialog_revive_jinbi", "DialogReviveJinbiBinding",
                "dialog_rule", "RuleDialogBinding", "dialog_service_agreement", "ServiceAgreementBinding",
                "dialog_showshare", "DialogShowshareBinding", "dialog_task", "DialogTaskBinding",
                "dialog_update", "DialogUpdateBinding", "dialog_with_draw_apply", "DialogWithDrawApplyBinding",
                "empty", "EmptyBinding", "exchange_record_item", "ExchangeRecordItemBinding",
                "fragment_answer", "FragmentAnswerBindingImpl", "fragment_answer_task", "FragmentAnswerTaskBinding",
                "fragment_catelist", "FragmentCatelistBinding", "fragment_everyday_task", "FragmentEverydayTaskBinding",
                "fragment_free", "FreeBinding", "fragment_mine", "MineBinding", "fragment_task", "TaskBinding",
                "loading", "LoadingBinding", "pull_refersh", "PullRefreshBindingImpl", "push_load_more", "PushLoadMoreBindingImpl",
                "task_item", "TaskItemBinding", "title", "TitleBindingImpl", "withdraw_record_item", "WithdrawRecordItemBinding",
        };
        Activity activity = Robolectric.setupActivity(Activity.class);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (int i = 0; i < layouts.length; i += 2) {
            // An unknown name yields id 0, which makes this pair fail instead of being skipped
            // quietly.
            int id = activity.getResources().getIdentifier(layouts[i], "layout", activity.getPackageName());
            // A null parent with attach false returns an unattached root, which is all that is
            // needed to get its binding.
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, id, null, false);
            assertEquals(layouts[i], layouts[i + 1], binding.getClass().getSimpleName());
        }
    }
}
