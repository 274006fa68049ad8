package policy;

import com.solmetro.launcher.action.BaseAction;
import com.solmetro.launcher.action.ButtonAlphaAction;

/**
 * Holds the button at one alpha state: alpha actions towards any other state are refused, all
 * other actions pass.
 */
public class AlphaStatePolicy implements ActionPolicy {

    private final ButtonAlphaAction.AlphaState state;

    public AlphaStatePolicy(ButtonAlphaAction.AlphaState state) {
        this.state = state;
    }

    @Override
    public boolean allows(BaseAction action) {
        return !(action instanceof ButtonAlphaAction) || ((ButtonAlphaAction) action).getAlphaState() == state;
    }
}
