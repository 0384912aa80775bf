/*
 * Screen that inflates the exchange layout through data binding, makes its back button act like
 * the system back, and attaches an ExchangeViewModel. ViewModelProviders scopes the view model to
 * this activity, so it survives configuration changes and its constructor's data load is not
 * repeated on every onCreate. Opening the screen also sets AppSettings.isHome to false.
 */
package neso.appstore.exchange;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.zsmc.answergold.R;

import neso.appstore.BaseActivity;
import neso.appstore.AppSettings;
import neso.appstore.binding2.ActivityExchangeBinding;

/**
 * @Description 兑换界面
 */
public class ExchangeActivity extends BaseActivity {
    private ExchangeViewModel viewModel;
    private ActivityExchangeBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_exchange);
        binding.backButton.setOnClickListener(view -> onBackPressed());
        viewModel = ViewModelProviders.of(this).get(ExchangeViewModel.class);
        binding.setViewModel(viewModel);
        AppSettings.isHome.set(false);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
