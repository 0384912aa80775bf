/*
 * Shows the withdraw page: it inflates the data-bound layout, builds a WithDrawViewModel around
 * the binding and prefills the account and name inputs from saved settings. The view model and its
 * day rows read those inputs and the six amount options straight from the binding. That leaves the
 * activity to wire the views together and keep at most one option checked. Each of the six
 * checked-change listeners unchecks the other five when its own option turns on.
 */
package neso.appstore.withdraw;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.zsmc.answergold.R;

import neso.appstore.AppSettings;
import neso.appstore.BaseActivity;
import neso.appstore.binding2.WithdrawBinding;

public class WithDrawActivity extends BaseActivity {
    private WithdrawBinding binding;
    private WithDrawViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run first, because every later step reads views from the binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_withdraw);
        binding.backButton.setOnClickListener(v -> {
            onBackPressed();
        });
        // Created with new and given the binding, rather than taken from a provider, so this
        // activity alone holds it and cleans it up in onDestroy.
        viewModel = new WithDrawViewModel(binding);
        binding.setViewModel(viewModel);
        // Restores the values saved by the last submit that passed the input check, whether it
        // came from this form or a day row.
        binding.accountInput.setText(AppSettings.zfbAccount.get());
        binding.nameInput.setText(AppSettings.zfbName.get());

        AppSettings.isHome.set(Boolean.FALSE);

        // the amount options behave like a single-choice group
        binding.firstOption.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The id test always holds, since this listener sits only on firstOption, so isChecked
            // is the real guard. Each setChecked(false) on another option re-enters that option's
            // listener with isChecked false, which does nothing more. setChecked(true) on an
            // option that is already checked makes no change.
            if (binding.firstOption.getId()==(buttonView.getId())&&isChecked){
                binding.firstOption.setChecked(true);
                binding.secondOption.setChecked(false);
                binding.thirdOption.setChecked(false);
                binding.fourthOption.setChecked(false);
                binding.fifthOption.setChecked(false);
                binding.sixthOption.setChecked(false);
            }
        });
        // Same pattern as the first option: turning this one on clears the other five.
        binding.secondOption.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (binding.secondOption.getId()==(buttonView.getId())&&isChecked){
                binding.secondOption.setChecked(true);
                binding.firstOption.setChecked(false);
                binding.fourthOption.setChecked(false);
                binding.thirdOption.setChecked(false);
                binding.fifthOption.setChecked(false);
                binding.sixthOption.setChecked(false);
            }
        });

        // Same pattern: turning the third option on clears the rest.
        binding.thirdOption.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (binding.thirdOption.getId()==(buttonView.getId())&&isChecked){
                binding.thirdOption.setChecked(true);
                binding.firstOption.setChecked(false);
                binding.fourthOption.setChecked(false);
                binding.secondOption.setChecked(false);
                binding.fifthOption.setChecked(false);
                binding.sixthOption.setChecked(false);
            }
        });

        // Same pattern for the fourth option.
        binding.fourthOption.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (binding.fourthOption.getId()==(buttonView.getId())&&isChecked){
                binding.fourthOption.setChecked(true);
                binding.firstOption.setChecked(false);
                binding.secondOption.setChecked(false);
                binding.thirdOption.setChecked(false);
                binding.fifthOption.setChecked(false);
                binding.sixthOption.setChecked(false);
            }
        });

        // Same pattern for the fifth option.
        binding.fifthOption.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (binding.fifthOption.getId()==(buttonView.getId())&&isChecked){
                binding.fifthOption.setChecked(true);
                binding.firstOption.setChecked(false);
                binding.secondOption.setChecked(false);
                binding.thirdOption.setChecked(false);
                binding.fourthOption.setChecked(false);
                binding.sixthOption.setChecked(false);
            }
        });
        // Same pattern for the sixth option; the order of the unchecks has no effect.
        binding.sixthOption.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (binding.sixthOption.getId()==(buttonView.getId())&&isChecked){
                binding.sixthOption.setChecked(true);
                binding.firstOption.setChecked(false);
                binding.secondOption.setChecked(false);
                binding.thirdOption.setChecked(false);
                binding.fifthOption.setChecked(false);
                binding.fourthOption.setChecked(false);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs the view model's clean-up here, because this activity created it directly.
        viewModel.clear();
    }
}
