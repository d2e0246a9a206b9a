/*
 * Runs a captured callback only after a confirmation check passes. invoke asks
 * AccountLinkGate.confirm with the stored prompt and calls onLinked only when that returns true;
 * otherwise it does nothing. The kind value picks a switch branch, but the 0 case and the default
 * both do this same check-then-call, and invoke always returns Unit.
 */
package app.ui.compose;

import com.valdano.app.data.account.AccountLinkGate;
import com.valdano.app.data.account.AccountLinkGate.Prompt;

public final class AccountLinkGateAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Prompt prompt;
    public final kotlin.jvm.functions.Function0 onLinked;

    public AccountLinkGateAction(Prompt prompt, kotlin.jvm.functions.Function0 noArgAction, int i) {
        this.kind = i;
        this.prompt = prompt;
        this.onLinked = noArgAction;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Prompt prompt = this.prompt;
                if (AccountLinkGate.confirm(prompt)) {
                    this.onLinked.invoke();
                    break;
                }
                break;
            default:
                Prompt prompt2 = this.prompt;
                if (AccountLinkGate.confirm(prompt2)) {
                    this.onLinked.invoke();
                    break;
                }
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
