package viewmodel;

import androidx.lifecycle.ViewModel;

/**
 * The pay screen's state that outlives a configuration change: where the user came from.
 */
public class VipViewModel extends ViewModel {
    private String source;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
