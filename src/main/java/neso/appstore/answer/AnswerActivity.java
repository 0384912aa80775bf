/*
 * Hosts the quiz screen for the category in the cate_id extra, with the title from the name extra.
 * The activity creates ActivityAnswerViewModel with new and passes in the binding, so each
 * onCreate builds a fresh view model that sends its requests again; onDestroy calls its clear().
 * onPause sets AppSettings.isHome to true unless the page is being left through its own back
 * button.
 */
package neso.appstore.answer;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.zsmc.answergold.R;

import neso.appstore.AppSettings;
import neso.appstore.BaseActivity;
import neso.appstore.binding2.AnswerBinding;

public class AnswerActivity extends BaseActivity {

    private ActivityAnswerViewModel viewModel;
    private AnswerBinding binding;
    private boolean clickedBack = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_answer);

        // Only the on-screen back button sets clickedBack; the system back key leaves it false.
        binding.backButton.setOnClickListener(view -> {
            clickedBack = true;
            onBackPressed();
        });
        String cateId = getIntent().getStringExtra("cate_id");
        String title = getIntent().getStringExtra("name");
        binding.titleText.setText(title);
        // The binding is passed in because the view model drives the scroll ticker directly.
        viewModel = new ActivityAnswerViewModel(cateId, binding);
        AppSettings.isHome.set(false);
        binding.setViewModel(viewModel);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        viewModel.clear();
        // Stops the ticker started in loadWithdrawList; without texts it may not be set up.
        if (!viewModel.scrollTexts.isEmpty()) {
            binding.scrollTextView.stopAutoScroll();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Example: pressing Home leaves clickedBack false, so isHome becomes true. Tapping the
        // on-screen back button sets it to false.
        if (clickedBack) {
            AppSettings.isHome.set(false);
        } else {
            AppSettings.isHome.set(true);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }


}
