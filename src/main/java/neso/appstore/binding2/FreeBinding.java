/*
 * Binds a FreeViewModel to a scrolling screen of eight task rows plus coin, activity and action
 * texts, and sends taps back to that model. setModel registers the model as an observable in local
 * slot 0. Each property change it reports passes through onFieldChange and setFieldDirty, which
 * set one bit in dirtyFlags and schedule a rebind. executeBindings then takes and clears those
 * bits under the object lock, recomputes only the values whose mask matches, and writes them to
 * the views. Click listeners built in the constructor carry a source id, which handleClick turns
 * into onActionClick or onTaskClick calls on the current model.
 */
package neso.appstore.binding2;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.content.res.AppCompatResources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.paradoxie.autoscrolltextview.VerticalTextview;
import com.zsmc.answergold.R;

import neso.appstore.generated.callback.BindingClickListener;
import neso.appstore.main.FreeViewModel;
import neso.appstore.net.response.ResponseActiveTask;

import pl.droidsonroids.gif.GifImageView;

/**
 * Fills the view fields it inherits from FragmentFreeBinding and adds the few it alone writes. It
 * is also the ClickHandler for all nine BindingClickListener instances it creates, so every tap on
 * a bound view comes back through handleClick.
 */
public class FreeBinding extends FragmentFreeBinding implements BindingClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdIndexes = new SparseIntArray();
    /**
     * One bit per pending change. The initial -1 marks everything pending until the constructor's
     * invalidateAll replaces it with the full-rebind bit alone. Every access is synchronized on
     * this, so a change flagged while executeBindings runs is kept for the next pass rather than
     * lost.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final ScrollView scrollView;
    /**
     * The eight row titles are held here and filled from each task's title in executeBindings; the
     * row layouts and reward views are inherited fields.
     */
    @NonNull
    private final TextView task5Title;
    @NonNull
    private final TextView task7Title;
    @NonNull
    private final TextView task3Title;
    @NonNull
    private final TextView task4Title;
    @NonNull
    private final TextView task6Title;
    @NonNull
    private final TextView task8Title;
    @NonNull
    private final TextView task1Title;
    @NonNull
    private final TextView task2Title;
    /**
     * Nine listeners, created once in the constructor with source ids 1 to 9, where the number in
     * each field name equals that id. They never change after construction and are attached only
     * on a full rebind.
     */
    @Nullable
    private final View.OnClickListener clickListener2;
    @Nullable
    private final View.OnClickListener clickListener6;
    @Nullable
    private final View.OnClickListener clickListener5;
    @Nullable
    private final View.OnClickListener clickListener7;
    @Nullable
    private final View.OnClickListener clickListener3;
    @Nullable
    private final View.OnClickListener clickListener1;
    @Nullable
    private final View.OnClickListener clickListener4;
    @Nullable
    private final View.OnClickListener clickListener8;
    @Nullable
    private final View.OnClickListener clickListener9;

    static {
        // These slot numbers must match the casts in the private constructor: 34 is read as the
        // GifImageView, 29 and 31 as LinearLayouts, 33 as a ConstraintLayout, 32 as the
        // VerticalTextview, and 30 and 35 as TextViews.
        viewIdIndexes.put(R.id.ll_title, 29);
        viewIdIndexes.put(R.id.tv_exchange_active, 30);
        viewIdIndexes.put(R.id.ll_exchangelist, 31);
        viewIdIndexes.put(R.id.tv_exchangelist, 32);
        viewIdIndexes.put(R.id.ll_free1, 33);
        viewIdIndexes.put(R.id.gif_view, 34);
        viewIdIndexes.put(R.id.tv_water, 35);
    }

    public FreeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // The count 36 has to cover slots 0 to 35, the highest index the private constructor
        // reads. mapBindings returns the views by slot for that constructor to cast.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 36, includes, viewIdIndexes));
    }

    /**
     * Turns a property id reported by the model into one dirty bit and returns true so a rebind is
     * scheduled. Each bit is later tested together with bit 0 and the full-rebind bit 4096. For
     * example, id 40 sets 2, and the coins text is refreshed through mask 4099 = 4096 + 2 + 1. Ids
     * not listed return false and leave the flags untouched.
     */
    private boolean setFieldDirty(FreeViewModel model, int fieldId) {
        // Id 0 sets bit 0, which every mask in executeBindings includes, so a change reported with
        // this id refreshes every view.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }


            return true;
        } else if (fieldId == 40) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }


            return true;
        } else if (fieldId == 95) {
            synchronized (this) {
                this.dirtyFlags |= 4L;
            }


            return true;
        } else if (fieldId == 73) {
            synchronized (this) {
                this.dirtyFlags |= 8L;
            }


            return true;
        } else if (fieldId == 78) {
            synchronized (this) {
                this.dirtyFlags |= 16L;
            }


            return true;
        } else if (fieldId == 79) {
            synchronized (this) {
                this.dirtyFlags |= 32L;
            }


            return true;
        } else if (fieldId == 80) {
            synchronized (this) {
                this.dirtyFlags |= 64L;
            }


            return true;
        } else if (fieldId == 74) {
            synchronized (this) {
                this.dirtyFlags |= 128L;
            }


            return true;
        } else if (fieldId == 75) {
            synchronized (this) {
                this.dirtyFlags |= 256L;
            }


            return true;
        } else if (fieldId == 76) {
            synchronized (this) {
                this.dirtyFlags |= 512L;
            }


            return true;
        } else if (fieldId == 77) {
            synchronized (this) {
                this.dirtyFlags |= 1024L;
            }


            return true;
        } else if (fieldId == 96) {
            synchronized (this) {
                this.dirtyFlags |= 2048L;
            }


            return true;
        } else {
            // A false return means no view here depends on that property.
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is observed, and it holds the model registered in setModel; notifications
        // from any other slot are ignored.
        switch (localFieldId) {
            case 0:
                return this.setFieldDirty((FreeViewModel) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 97 is the same id setModel announces. Any other id returns false, telling the caller
        // this binding has no such variable.
        if (97 == variableId) {
            this.setModel((FreeViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable FreeViewModel model) {
        // Registering slot 0 moves the observer from the previous model to this one, so only the
        // current model's property changes reach onFieldChange.
        this.updateRegistration(0, model);
        this.viewModel = model;
        synchronized (this) {
            // Bit 0 is part of every mask, so the next executeBindings rereads all values from the
            // new model. If the model is null, it falls back to null texts and task status 0.
            this.dirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(97);
        // The views change later in executeBindings, not during this call.
        super.requestRebind();
    }

    @Override
    public final void handleClick(int sourceId, View view) {
        boolean hasInstance;
        switch (sourceId) {
            // Source id 1 is the listener attached to actionText.
            case 1: {
                hasInstance = this.viewModel != null;
                if (hasInstance) {
                    this.viewModel.onActionClick();
                }
                break;
            }
            case 2: {
                hasInstance = this.viewModel != null;
                if (hasInstance) {
                    this.viewModel.onTaskClick(1);
                }
                break;
            }
            case 3: {
                hasInstance = this.viewModel != null;
                if (hasInstance) {
                    this.viewModel.onTaskClick(6);
                }
                break;
            }
            case 4: {
                hasInstance = this.viewModel != null;
                if (hasInstance) {
                    this.viewModel.onTaskClick(7);
                }
                break;
            }
            case 5: {
                hasInstance = this.viewModel != null;
                if (hasInstance) {
                    this.viewModel.onTaskClick(8);
                }
                break;
            }
            case 6: {
                hasInstance = this.viewModel != null;
                if (hasInstance) {
                    this.viewModel.onTaskClick(2);
                }
                break;
            }
            case 7: {
                hasInstance = this.viewModel != null;
                if (hasInstance) {
                    this.viewModel.onTaskClick(3);
                }
                break;
            }
            case 8: {
                hasInstance = this.viewModel != null;
                if (hasInstance) {
                    this.viewModel.onTaskClick(4);
                }
                break;
            }
            case 9: {
                hasInstance = this.viewModel != null;
                if (hasInstance) {
                    this.viewModel.onTaskClick(5);
                }
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlagsLocal;
        // Reading the flags and zeroing them in one locked step means a change flagged during this
        // pass sets fresh bits and gets its own later pass, instead of being wiped by this one.
        synchronized (this) {
            dirtyFlagsLocal = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        FreeViewModel model = this.viewModel;

        // These defaults stand for a missing model or task. Each value is written to a view only
        // under the same mask that computed it, so a default never overwrites a view whose part
        // was not recomputed.
        String task1TitleText = null;
        String task1RewardText = null;
        Drawable task1Background = null;
        int task1TextColor = 0;
        int task1Visibility = 0;
        String task2TitleText = null;
        String task2RewardText = null;
        Drawable task2Background = null;
        int task2TextColor = 0;
        int task2Visibility = 0;
        String task3TitleText = null;
        String task3RewardText = null;
        Drawable task3Background = null;
        int task3TextColor = 0;
        int task3Visibility = 0;
        String task4TitleText = null;
        String task4RewardText = null;
        Drawable task4Background = null;
        int task4TextColor = 0;
        int task4Visibility = 0;
        String task5TitleText = null;
        String task5RewardText = null;
        Drawable task5Background = null;
        int task5TextColor = 0;
        int task5Visibility = 0;
        String task6TitleText = null;
        String task6RewardText = null;
        Drawable task6Background = null;
        int task6TextColor = 0;
        int task6Visibility = 0;
        String task7TitleText = null;
        String task7RewardText = null;
        Drawable task7Background = null;
        int task7TextColor = 0;
        int task7Visibility = 0;
        String task8TitleText = null;
        String task8RewardText = null;
        Drawable task8Background = null;
        int task8TextColor = 0;
        int task8Visibility = 0;
        String activeText = null;
        String coins = null;
        String todayActiveText = null;

        // Bits 0-11 mark changed model fields, bit 12 (4096) a full rebind.
        // The higher bits record which branch was taken and are not read again.
        if ((dirtyFlagsLocal & 8191L) != 0L) {
            // Task8 row, entered when its own bit 1024, bit 0 or the full-rebind bit is set.
            if ((dirtyFlagsLocal & 5121L) != 0L) {
                ResponseActiveTask.TaskActive task8 = null;
                if (model != null) {
                    task8 = model.getTask8();
                }
                // A null model or task leaves status 0 and null texts, so the row shows as neither
                // started nor completed.
                int task8Status = 0;
                if (task8 != null) {
                    task8TitleText = task8.title;
                    task8Status = task8.task_status;
                    task8RewardText = task8.reward_num;
                }
                // Status 3 hides the row, and any status above 1 switches it to the started style.
                // Status 2 stays visible with white text on mfn_qipao_l, status 3 is invisible
                // with that same style, and 0 or 1 stay visible with free_text on mfn_qipao_h.
                boolean task8Completed = task8Status == 3;
                boolean task8Started = task8Status > 1;
                dirtyFlagsLocal |= task8Completed ? 268435456L : 134217728L;
                if (task8Started) {
                    dirtyFlagsLocal |= 0x40000L | 17592186044416L;
                } else {
                    dirtyFlagsLocal |= 0x20000L | 8796093022208L;
                }
                // 4 and 0 are View.INVISIBLE and View.VISIBLE, so a completed row keeps its space
                // in the layout. The value is applied to the row layout, not to the reward view.
                task8Visibility = task8Completed ? 4 : 0;
                if (task8Started) {
                    // Colour and drawable are resolved from the reward view's context, the same
                    // view they are later applied to.
                    task8TextColor = ViewDataBinding.getColorFromResource(this.task8Reward, R.color.white);
                } else {
                    task8TextColor = ViewDataBinding.getColorFromResource(this.task8Reward, R.color.free_text);
                }
                if (task8Started) {
                    task8Background = AppCompatResources.getDrawable(this.task8Reward.getContext(), R.drawable.mfn_qipao_l);
                } else {
                    task8Background = AppCompatResources.getDrawable(this.task8Reward.getContext(), R.drawable.mfn_qipao_h);
                }
            }

            // Task1 row under mask 4105, following the same status rules as task8.
            if ((dirtyFlagsLocal & 4105L) != 0L) {
                ResponseActiveTask.TaskActive task1 = null;
                if (model != null) {
                    task1 = model.getTask1();
                }
                int task1Status = 0;
                if (task1 != null) {
                    task1RewardText = task1.reward_num;
                    task1Status = task1.task_status;
                    task1TitleText = task1.title;
                }
                boolean task1Completed = task1Status == 3;
                boolean task1Started = task1Status > 1;
                dirtyFlagsLocal |= task1Completed ? 4294967296L : 2147483648L;
                if (task1Started) {
                    dirtyFlagsLocal |= 0x40000000000L | 72057594037927936L;
                } else {
                    dirtyFlagsLocal |= 0x20000000000L | 36028797018963968L;
                }
                task1Visibility = task1Completed ? 4 : 0;
                if (task1Started) {
                    task1TextColor = ViewDataBinding.getColorFromResource(this.task1Reward, R.color.white);
                } else {
                    task1TextColor = ViewDataBinding.getColorFromResource(this.task1Reward, R.color.free_text);
                }
                task1Background = AppCompatResources.getDrawable(this.task1Reward.getContext(),
                        task1Started ? R.drawable.mfn_qipao_l : R.drawable.mfn_qipao_h);
            }

            // With no model, activeText stays null, and the write further down then empties that
            // text view.
            if ((dirtyFlagsLocal & 4101L) != 0L && model != null) {
                activeText = model.getActiveText();
            }

            // Task2 row under mask 4113; same status rules, only the order of the steps differs.
            if ((dirtyFlagsLocal & 4113L) != 0L) {
                ResponseActiveTask.TaskActive task2 = null;
                if (model != null) {
                    task2 = model.getTask2();
                }
                int task2Status = 0;
                if (task2 != null) {
                    task2RewardText = task2.reward_num;
                    task2Status = task2.task_status;
                    task2TitleText = task2.title;
                }
                boolean task2Started = task2Status > 1;
                boolean task2Completed = task2Status == 3;
                if (task2Started) {
                    dirtyFlagsLocal |= 0x4000000L | 70368744177664L;
                } else {
                    dirtyFlagsLocal |= 0x2000000L | 35184372088832L;
                }
                dirtyFlagsLocal |= task2Completed ? 1099511627776L : 549755813888L;
                if (task2Started) {
                    task2TextColor = ViewDataBinding.getColorFromResource(this.task2Reward, R.color.white);
                } else {
                    task2TextColor = ViewDataBinding.getColorFromResource(this.task2Reward, R.color.free_text);
                }
                task2Background = AppCompatResources.getDrawable(this.task2Reward.getContext(),
                        task2Started ? R.drawable.mfn_qipao_l : R.drawable.mfn_qipao_h);
                task2Visibility = task2Completed ? 4 : 0;
            }

            // Task3 row under mask 4225.
            if ((dirtyFlagsLocal & 4225L) != 0L) {
                ResponseActiveTask.TaskActive task3 = null;
                if (model != null) {
                    task3 = model.getTask3();
                }
                int task3Status = 0;
                if (task3 != null) {
                    task3Status = task3.task_status;
                    task3RewardText = task3.reward_num;
                    task3TitleText = task3.title;
                }
                boolean task3Completed = task3Status == 3;
                boolean task3Started = task3Status > 1;
                dirtyFlagsLocal |= task3Completed ? 288230376151711744L : 144115188075855872L;
                if (task3Started) {
                    dirtyFlagsLocal |= 0x40000000L | 274877906944L;
                } else {
                    dirtyFlagsLocal |= 0x20000000L | 137438953472L;
                }
                task3Visibility = task3Completed ? 4 : 0;
                if (task3Started) {
                    task3TextColor = ViewDataBinding.getColorFromResource(this.task3Reward, R.color.white);
                } else {
                    task3TextColor = ViewDataBinding.getColorFromResource(this.task3Reward, R.color.free_text);
                }
                task3Background = AppCompatResources.getDrawable(this.task3Reward.getContext(),
                        task3Started ? R.drawable.mfn_qipao_l : R.drawable.mfn_qipao_h);
            }

            // Task4 row under mask 4353.
            if ((dirtyFlagsLocal & 4353L) != 0L) {
                ResponseActiveTask.TaskActive task4 = null;
                if (model != null) {
                    task4 = model.getTask4();
                }
                int task4Status = 0;
                if (task4 != null) {
                    task4Status = task4.task_status;
                    task4RewardText = task4.reward_num;
                    task4TitleText = task4.title;
                }
                boolean task4Started = task4Status > 1;
                boolean task4Completed = task4Status == 3;
                if (task4Started) {
                    dirtyFlagsLocal |= 0x100000L | 281474976710656L;
                } else {
                    dirtyFlagsLocal |= 0x80000L | 140737488355328L;
                }
                dirtyFlagsLocal |= task4Completed ? 18014398509481984L : 9007199254740992L;
                if (task4Started) {
                    task4Background = AppCompatResources.getDrawable(this.task4Reward.getContext(), R.drawable.mfn_qipao_l);
                } else {
                    task4Background = AppCompatResources.getDrawable(this.task4Reward.getContext(), R.drawable.mfn_qipao_h);
                }
                task4TextColor = ViewDataBinding.getColorFromResource(this.task4Reward,
                        task4Started ? R.color.white : R.color.free_text);
                task4Visibility = task4Completed ? 4 : 0;
            }

            // Coins under mask 4099; like activeText, the value stays null when there is no model.
            if ((dirtyFlagsLocal & 4099L) != 0L && model != null) {
                coins = model.getCoins();
            }

            // Task5 row under mask 4129.
            if ((dirtyFlagsLocal & 4129L) != 0L) {
                ResponseActiveTask.TaskActive task5 = null;
                if (model != null) {
                    task5 = model.getTask5();
                }
                int task5Status = 0;
                if (task5 != null) {
                    task5TitleText = task5.title;
                    task5RewardText = task5.reward_num;
                    task5Status = task5.task_status;
                }
                boolean task5Started = task5Status > 1;
                boolean task5Completed = task5Status == 3;
                if (task5Started) {
                    dirtyFlagsLocal |= 0x4000L | 68719476736L;
                } else {
                    dirtyFlagsLocal |= 0x2000L | 34359738368L;
                }
                dirtyFlagsLocal |= task5Completed ? 65536L : 32768L;
                if (task5Started) {
                    task5Background = AppCompatResources.getDrawable(this.task5Reward.getContext(), R.drawable.mfn_qipao_l);
                } else {
                    task5Background = AppCompatResources.getDrawable(this.task5Reward.getContext(), R.drawable.mfn_qipao_h);
                }
                task5TextColor = ViewDataBinding.getColorFromResource(this.task5Reward,
                        task5Started ? R.color.white : R.color.free_text);
                task5Visibility = task5Completed ? 4 : 0;
            }

            // Today-active text under mask 6145, null when there is no model.
            if ((dirtyFlagsLocal & 6145L) != 0L && model != null) {
                todayActiveText = model.getTodayActiveText();
            }

            // Task6 row under mask 4609.
            if ((dirtyFlagsLocal & 4609L) != 0L) {
                ResponseActiveTask.TaskActive task6 = null;
                if (model != null) {
                    task6 = model.getTask6();
                }
                int task6Status = 0;
                if (task6 != null) {
                    task6Status = task6.task_status;
                    task6RewardText = task6.reward_num;
                    task6TitleText = task6.title;
                }
                boolean task6Started = task6Status > 1;
                boolean task6Completed = task6Status == 3;
                if (task6Started) {
                    dirtyFlagsLocal |= 0x400000L | 1152921504606846976L;
                } else {
                    dirtyFlagsLocal |= 0x200000L | 576460752303423488L;
                }
                dirtyFlagsLocal |= task6Completed ? 16777216L : 8388608L;
                if (task6Started) {
                    task6Background = AppCompatResources.getDrawable(this.task6Reward.getContext(), R.drawable.mfn_qipao_l);
                } else {
                    task6Background = AppCompatResources.getDrawable(this.task6Reward.getContext(), R.drawable.mfn_qipao_h);
                }
                task6TextColor = ViewDataBinding.getColorFromResource(this.task6Reward,
                        task6Started ? R.color.white : R.color.free_text);
                task6Visibility = task6Completed ? 4 : 0;
            }

            // Task7 row under mask 4161.
            if ((dirtyFlagsLocal & 4161L) != 0L) {
                ResponseActiveTask.TaskActive task7 = null;
                if (model != null) {
                    task7 = model.getTask7();
                }
                int task7Status = 0;
                if (task7 != null) {
                    task7TitleText = task7.title;
                    task7Status = task7.task_status;
                    task7RewardText = task7.reward_num;
                }
                boolean task7Started = task7Status > 1;
                boolean task7Completed = task7Status == 3;
                if (task7Started) {
                    dirtyFlagsLocal |= 0x4000000000000L | 4503599627370496L;
                } else {
                    dirtyFlagsLocal |= 0x2000000000000L | 2251799813685248L;
                }
                dirtyFlagsLocal |= task7Completed ? 17179869184L : 8589934592L;
                task7Background = AppCompatResources.getDrawable(this.task7Reward.getContext(),
                        task7Started ? R.drawable.mfn_qipao_l : R.drawable.mfn_qipao_h);
                if (task7Started) {
                    task7TextColor = ViewDataBinding.getColorFromResource(this.task7Reward, R.color.white);
                } else {
                    task7TextColor = ViewDataBinding.getColorFromResource(this.task7Reward, R.color.free_text);
                }
                task7Visibility = task7Completed ? 4 : 0;
            }
        }

        // Only the full-rebind bit attaches listeners, because they never change and a model
        // change gives no reason to reattach them. The ids attached are task1Layout 2, task3Layout
        // 6, task4Layout 7, task6Layout 8, task8Layout 9, task2Layout 3, task5Layout 4,
        // task7Layout 5 and actionText 1.
        if ((dirtyFlagsLocal & 4096L) != 0L) {

            task1Layout.setOnClickListener(this.clickListener2);
            task3Layout.setOnClickListener(this.clickListener6);
            task4Layout.setOnClickListener(this.clickListener7);
            task6Layout.setOnClickListener(this.clickListener8);
            task8Layout.setOnClickListener(this.clickListener9);
            task2Layout.setOnClickListener(this.clickListener3);
            task5Layout.setOnClickListener(this.clickListener4);
            task7Layout.setOnClickListener(this.clickListener5);
            actionText.setOnClickListener(this.clickListener1);

        }

        // Each write block repeats the mask of the block that computed its values. Visibility goes
        // to the whole row layout, while background, text and colour go to the reward view.
        if ((dirtyFlagsLocal & 4105L) != 0L) {
            this.task1Layout.setVisibility(task1Visibility);
            TextViewBindingAdapter.setText(this.task1Title, task1TitleText);
            ViewBindingAdapter.setBackground(this.task1Reward, task1Background);
            TextViewBindingAdapter.setText(this.task1Reward, task1RewardText);
            this.task1Reward.setTextColor(task1TextColor);
        }

        if ((dirtyFlagsLocal & 4225L) != 0L) {
            task3Layout.setVisibility(task3Visibility);
            TextViewBindingAdapter.setText(this.task3Title, task3TitleText);
            ViewBindingAdapter.setBackground(this.task3Reward, task3Background);
            TextViewBindingAdapter.setText(this.task3Reward, task3RewardText);
            this.task3Reward.setTextColor(task3TextColor);
        }

        if ((dirtyFlagsLocal & 4353L) != 0L) {
            task4Layout.setVisibility(task4Visibility);
            TextViewBindingAdapter.setText(this.task4Title, task4TitleText);
            ViewBindingAdapter.setBackground(this.task4Reward, task4Background);
            TextViewBindingAdapter.setText(this.task4Reward, task4RewardText);
            this.task4Reward.setTextColor(task4TextColor);
        }

        if ((dirtyFlagsLocal & 4609L) != 0L) {
            task6Layout.setVisibility(task6Visibility);
            TextViewBindingAdapter.setText(this.task6Title, task6TitleText);
            ViewBindingAdapter.setBackground(this.task6Reward, task6Background);
            TextViewBindingAdapter.setText(this.task6Reward, task6RewardText);
            this.task6Reward.setTextColor(task6TextColor);
        }

        if ((dirtyFlagsLocal & 5121L) != 0L) {
            task8Layout.setVisibility(task8Visibility);
            TextViewBindingAdapter.setText(this.task8Title, task8TitleText);
            ViewBindingAdapter.setBackground(this.task8Reward, task8Background);
            TextViewBindingAdapter.setText(this.task8Reward, task8RewardText);
            this.task8Reward.setTextColor(task8TextColor);
        }

        if ((dirtyFlagsLocal & 4113L) != 0L) {
            task2Layout.setVisibility(task2Visibility);
            TextViewBindingAdapter.setText(this.task2Title, task2TitleText);
            ViewBindingAdapter.setBackground(this.task2Reward, task2Background);
            TextViewBindingAdapter.setText(this.task2Reward, task2RewardText);
            this.task2Reward.setTextColor(task2TextColor);
        }

        if ((dirtyFlagsLocal & 4129L) != 0L) {
            task5Layout.setVisibility(task5Visibility);
            TextViewBindingAdapter.setText(this.task5Title, task5TitleText);
            ViewBindingAdapter.setBackground(this.task5Reward, task5Background);
            TextViewBindingAdapter.setText(this.task5Reward, task5RewardText);
            this.task5Reward.setTextColor(task5TextColor);
        }

        if ((dirtyFlagsLocal & 4161L) != 0L) {
            task7Layout.setVisibility(task7Visibility);
            TextViewBindingAdapter.setText(this.task7Title, task7TitleText);
            ViewBindingAdapter.setBackground(this.task7Reward, task7Background);
            TextViewBindingAdapter.setText(this.task7Reward, task7RewardText);
            this.task7Reward.setTextColor(task7TextColor);
        }

        // The three plain texts use masks without any task bit, so a task change never rewrites
        // them.
        if ((dirtyFlagsLocal & 4101L) != 0L) {
            TextViewBindingAdapter.setText(this.activeTextView, activeText);
        }

        if ((dirtyFlagsLocal & 4099L) != 0L) {
            TextViewBindingAdapter.setText(this.coinsText, coins);
        }

        if ((dirtyFlagsLocal & 6145L) != 0L) {
            TextViewBindingAdapter.setText(this.todayActiveTextView, todayActiveText);

        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The bit is assigned rather than OR'd because 4096 is in every mask, so any other
            // pending bit is covered anyway. It also makes the next pass attach the click
            // listeners.
            this.dirtyFlags = 4096L;
        }

        this.requestRebind();
    }

    /**
     * Receives the views mapBindings collected. Their order is fixed by the layout and by
     * viewIdIndexes, so each cast below depends on those slot numbers.
     */
    private FreeBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 1 is the number of observable slots, matching the single slot 0 used for the model.
        super(bindingComponent, view, 1, (GifImageView) bindings[34], (LinearLayout) bindings[31],
                (ConstraintLayout) bindings[33], (LinearLayout) bindings[4],
                (LinearLayout) bindings[16], (LinearLayout) bindings[19],
                (LinearLayout) bindings[22], (LinearLayout) bindings[25],
                (LinearLayout) bindings[7], (LinearLayout) bindings[10],
                (LinearLayout) bindings[13], (LinearLayout) bindings[29], (TextView) bindings[2],
                (TextView) bindings[30], (VerticalTextview) bindings[32],
                (TextView) bindings[1], (TextView) bindings[3], (TextView) bindings[28],
                (TextView) bindings[5], (TextView) bindings[17],
                (TextView) bindings[20], (TextView) bindings[23], (TextView) bindings[26],
                (TextView) bindings[8], (TextView) bindings[11],
                (TextView) bindings[14], (TextView) bindings[35]);
        // Tags are cleared so these views stop carrying the layout's binding markers once they
        // have been mapped.
        task1Layout.setTag(null);
        task3Layout.setTag(null);
        task4Layout.setTag(null);
        task6Layout.setTag(null);
        task8Layout.setTag(null);
        task2Layout.setTag(null);
        task5Layout.setTag(null);
        task7Layout.setTag(null);
        // Slot 0 is read as a ScrollView and kept only here.
        scrollView = (ScrollView) bindings[0];
        scrollView.setTag(null);
        task5Title = (TextView) bindings[12];
        task5Title.setTag(null);
        task7Title = (TextView) bindings[15];
        task7Title.setTag(null);
        task3Title = (TextView) bindings[18];
        task3Title.setTag(null);
        task4Title = (TextView) bindings[21];
        task4Title.setTag(null);
        task6Title = (TextView) bindings[24];
        task6Title.setTag(null);
        task8Title = (TextView) bindings[27];
        task8Title.setTag(null);
        task1Title = (TextView) bindings[6];
        task1Title.setTag(null);
        task2Title = (TextView) bindings[9];
        task2Title.setTag(null);
        this.activeTextView.setTag(null);
        this.coinsText.setTag(null);
        this.actionText.setTag(null);
        this.todayActiveTextView.setTag(null);
        this.task1Reward.setTag(null);
        this.task3Reward.setTag(null);
        this.task4Reward.setTag(null);
        this.task6Reward.setTag(null);
        this.task8Reward.setTag(null);
        this.task2Reward.setTag(null);
        this.task5Reward.setTag(null);
        this.task7Reward.setTag(null);
        // Links the root view to this binding, so the binding can later be looked up from that
        // view.
        setRootTag(view);
        // Each listener's id selects a case in handleClick. The listeners are built before
        // invalidateAll, so the full rebind attaches these non-null instances.
        this.clickListener2 = new BindingClickListener(this, 2);
        this.clickListener6 = new BindingClickListener(this, 6);
        this.clickListener5 = new BindingClickListener(this, 5);
        this.clickListener7 = new BindingClickListener(this, 7);
        this.clickListener3 = new BindingClickListener(this, 3);
        this.clickListener1 = new BindingClickListener(this, 1);
        this.clickListener4 = new BindingClickListener(this, 4);
        this.clickListener8 = new BindingClickListener(this, 8);
        this.clickListener9 = new BindingClickListener(this, 9);
        this.invalidateAll();
    }
}
