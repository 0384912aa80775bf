/*
 * Shows the feedback page bound to FeedbackViewModel. Both the back button and the submit button
 * leave through onBackPressed. The submit handler shows only a success toast first and sends
 * nothing itself.
 */
package neso.appstore.add;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.zsmc.answergold.R;

import neso.appstore.AppSettings;
import neso.appstore.BaseActivity;
import neso.appstore.binding2.FeedbackBinding;

public class FeedbackActivity extends BaseActivity {

    private FeedbackBinding binding;
    private FeedbackViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_feedback);
        binding.backButton.setOnClickListener(view ->
                onBackPressed()
        );
        // The view model is scoped to this activity through ViewModelProviders, so the same
        // instance is kept across configuration changes.
        viewModel = ViewModelProviders.of(this).get(FeedbackViewModel.class);
        binding.setViewModel(viewModel);
        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.showSubmitSuccess();
                onBackPressed();
            }
        });
        // Clears the shared AppSettings.isHome flag once the page is created.
        AppSettings.isHome.set(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
