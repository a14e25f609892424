/*
 * Checks and repairs the comma-separated address text of a recipient field for
 * AutoCompleteTextView. isValid accepts the text only when it tokenizes to exactly one address
 * that matches EMAIL. fixText rebuilds the text token by token. When validating is off, it adds
 * the configured domain to addresses that have no @; when validating is on, it drops tokens whose
 * address fails the check.
 */
package recipient;

import android.text.TextUtils;
import android.text.util.Rfc822Token;
import android.text.util.Rfc822Tokenizer;
import android.widget.AutoCompleteTextView;

import java.util.regex.Pattern;

/**
 * Checks the addresses typed into a recipient field (comma-separated RFC 822 addresses). fixText
 * gives an address without a host the validator's domain; while validating (setValidating(true))
 * it drops the addresses that are still not valid instead.
 */
public class RecipientValidator implements AutoCompleteTextView.Validator {
    private static final Pattern EMAIL = Pattern.compile(
            "[\\w.%+'-]+@[\\w-]+(\\.[\\w-]+)*\\.[A-Za-z]{2,}");

    private final String domain;
    private boolean validating;

    public RecipientValidator(String domain) {
        this.domain = domain;
    }

    public void setValidating(boolean validating) {
        this.validating = validating;
    }

    @Override
    public boolean isValid(CharSequence text) {
        Rfc822Token[] tokens = Rfc822Tokenizer.tokenize(text);
        return tokens.length == 1 && isValidAddress(tokens[0].getAddress());
    }

    public static boolean isValidAddress(String address) {
        return !TextUtils.isEmpty(address) && EMAIL.matcher(address).matches();
    }

    @Override
    public CharSequence fixText(CharSequence invalidText) {
        // Blank or whitespace-only text becomes empty text.
        if (TextUtils.getTrimmedLength(invalidText) == 0) {
            return "";
        }
        Rfc822Token[] tokens = Rfc822Tokenizer.tokenize(invalidText);
        StringBuilder fixed = new StringBuilder();
        for (Rfc822Token token : tokens) {
            String address = token.getAddress();
            if (!validating && address != null && address.indexOf('@') < 0 && !TextUtils.isEmpty(domain)) {
                token.setAddress(address + "@" + domain);
                address = token.getAddress();
            }
            if (validating && !isValidAddress(address)) {
                continue;
            }
            if (fixed.length() > 0) {
                fixed.append(", ");
            }
            // The token is written back in RFC 822 form with its name and comment, joined to
            // earlier tokens by ", ".
            fixed.append(token.toString());
        }
        return fixed;
    }
}
