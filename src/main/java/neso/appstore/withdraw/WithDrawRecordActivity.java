/*
 * Shows the withdrawal history. It inflates the record layout, gets a WithDrawRecordViewModel
 * whose constructor starts the list request, and binds it. Tapping the title goes back.
 */
package neso.appstore.withdraw;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.zsmc.answergold.R;

import neso.appstore.AppSettings;
import neso.appstore.BaseActivity;
import neso.appstore.binding2.AbstractWithDrawRecordBinding;

public class WithDrawRecordActivity extends BaseActivity {
    private AbstractWithDrawRecordBinding binding;
    private WithDrawRecordViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_withdraw_record);
        binding.titleText.setOnClickListener(v -> {
            onBackPressed();
        });

        // Taken from ViewModelProviders, so the framework clears it; onDestroy below therefore
        // needs no clean-up of its own.
        viewModel = ViewModelProviders.of(this).get(WithDrawRecordViewModel.class);
        binding.setViewModel(viewModel);
        AppSettings.isHome.set(Boolean.FALSE);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
