/*
 * Binds ListItem rows to inflated views. For the two-line layout it also colors the part of each
 * label that matches the search text. getView picks a highlighting path from the device language
 * and the label's first character. Most labels get a case-insensitive literal regex match. Khmer
 * and Arabic locales use a prefix lookup through SemTextUtils. Urdu locales and Indic labels get
 * token-by-token highlighting through highlightMatches. filterText and highlightEnabled are set
 * only by the four-argument constructor, so adapters built with three arguments show no highlight.
 */
package app.timezone;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.calendar.CalendarUtils;
import com.samsung.android.calendar.R;
import com.samsung.android.text.SemTextUtils;

import app.calendar.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchHighlightAdapter
  extends ArrayAdapter<ListItem>
{
  private int layoutResId;
  /**
   * Null with the three-argument constructor; the four-argument one stores an empty string in
   * place of null.
   */
  private String filterText;
  /**
   * True only for adapters built with a filter, which gates the regex highlight in getView.
   */
  private boolean highlightEnabled;
  private Context context;
  private LayoutInflater inflater;
  
  public SearchHighlightAdapter(Context context, int layoutResId, ArrayList<ListItem> list)
  {
    super(context, layoutResId, list);
    init(context, layoutResId);
  }
  
  public SearchHighlightAdapter(Context context, int layoutResId, List<ListItem> list, String filterText)
  {
    super(context, layoutResId, list);
    init(context, layoutResId);
    
    if (filterText == null) {
      this.filterText = "";
    } else {
      this.filterText = filterText;
    }
    highlightEnabled = true;
  }
  
  private void init(Context context, int layoutResId) {
    inflater = LayoutInflater.from(context);
    this.layoutResId = layoutResId;
    this.context = context;
  }
  

  /**
   * Prefixes each listed regex metacharacter with a backslash and copies every other character.
   * For example, "a.b" becomes a\.b, which matches only a literal dot. A null source throws.
   */
  public static String escapeRegex(String source)
  {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < source.length(); i++) {
      switch (source.charAt(i)) {
      case '[': 
        sb.append("\\[");
        break;
      case ']': 
        sb.append("\\]");
        break;
      case '(': 
        sb.append("\\(");
        break;
      case ')': 
        sb.append("\\)");
        break;
      case '{': 
        sb.append("\\{");
        break;
      case '}': 
        sb.append("\\}");
        break;
      case '+': 
        sb.append("\\+");
        break;
      case '*': 
        sb.append("\\*");
        break;
      case '?': 
        sb.append("\\?");
        break;
      case '.': 
        sb.append("\\.");
        break;
      case ':': 
        sb.append("\\:");
        break;
      case '$': 
        sb.append("\\$");
        break;
      case '&': 
        sb.append("\\&");
        break;
      case '^': 
        sb.append("\\^");
        break;
      case '\\': 
        sb.append("\\\\");
        break;
      
      default: 
        sb.append(source.charAt(i));
      }
      
    }
    return sb.toString();
  }
  

  // Indic script blocks, Devanagari through Sinhala
  public static boolean isIndicCharacter(char ch)
  {
    // The upper bound is exclusive, so the range is U+0900 through U+0DFE. getView skips the regex
    // highlight for labels that begin in this range.
    return (ch >= '\u0900') && (ch < '\u0dff');
  }
  
  public View getView(int position, View view, ViewGroup parent)
  {
    // A recycled row view is reused as it is; a new one is inflated without a parent.
    if (view == null) {
      view = inflater.inflate(layoutResId, null);
    }
    
    ListItem list = (ListItem)getItem(position);
    if (list != null) {
      // A fresh holder is made on every call, and it is stored as the tag only for the one-line
      // layout.
      ViewHolder holder = new ViewHolder();
      
      String mText = list.getLabel();
      // Any layout other than the two-line one shows the plain label, with no highlight and no
      // subtitle.
      if (layoutResId != R.layout.list_item_text_two_item) {
        holder.topLabel = ((TextView)view.findViewById(R.id.topLabel));
        holder.topLabel.setText(list.getLabel());
        view.setTag(holder);
      }
      else
      {
        holder.mainLayout = ((LinearLayout)view.findViewById(R.id.wc_list_item_main_layout));
        holder.topLabel = ((TextView)view.findViewById(R.id.topLabel));
        
        // findMatchRange fills this with the match start and its exclusive end.
        int[] pos = new int[2];
        int highlightColor = context.getResources().getColor(R.color.search_list_text_match);
        Spannable spannableLabel = new SpannableString(list.getLabel());
        
        // Type 1 items get a normal style span over the whole label; other types get it only over
        // the match below.
        if (list.getType() == 1) {
          spannableLabel.setSpan(new StyleSpan(Typeface.NORMAL), 0, list.getLabel().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        
        // This reads the label's first character, so the label must be non-empty here.
        if ((highlightEnabled) && (filterText.length() != 0) && 
          (!isIndicCharacter(list.getLabel().toCharArray()[0])))
        {
          if (findMatchRange(list.getLabel(), filterText, pos))
          {
            if (list.getType() != 1) {
              spannableLabel.setSpan(new StyleSpan(Typeface.NORMAL), pos[0], pos[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            spannableLabel.setSpan(new ForegroundColorSpan(highlightColor), pos[0], pos[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          }
        }
        
        // Khmer and Arabic locales build a separate span from the raw label, so the spans set on
        // spannableLabel above are not shown in this branch.
        if (((Locale.getDefault().getLanguage().contains("km")) || (Locale.getDefault().getLanguage().contains("ar"))) && (filterText != null) && (filterText.length() != 0))
        {
          Locale locale = Locale.getDefault();
          Spannable text = new SpannableString(mText);
          
          // A non-null result is taken as the text to find in the label, in place of filterText.
          char[] korSearchPrefix = SemTextUtils.semGetPrefixCharForSpan(holder.topLabel.getPaint(), mText, filterText.toCharArray());
          if (korSearchPrefix != null) {
            String prefix = new String(korSearchPrefix);
            String lowerText = mText.toLowerCase(locale);
            int s;
            // Lower-casing may change the length; then search the original text
            if (mText.length() == lowerText.length()) {
              s = lowerText.indexOf(prefix.toLowerCase(locale));
            } else {
              s = mText.indexOf(prefix);
            }
            // e is used only when the prefix was found, that is when s >= 0.
            int e = s + prefix.length();
            if (s >= 0) {
              text.setSpan(new ForegroundColorSpan(highlightColor), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
          }
          else {
            int s = 0;
            int e = 0;
            s = mText.toLowerCase().indexOf(filterText.toLowerCase(locale));
            e = s + filterText.length();
            
            // If the match would end past the label, the span is cut short. For example, with
            // length 3, s = 1 and filter length 3, e is 4, so the span runs from 1 to 2.
            if (s != -1) {
              if (e <= text.length()) {
                text.setSpan(new ForegroundColorSpan(highlightColor), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
              } else {
                text.setSpan(new ForegroundColorSpan(highlightColor), s, text.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
              }
            }
          }
          
          holder.topLabel.setText(text);
        } else if ((Locale.getDefault().getLanguage().contains("ur")) || (CalendarUtils.isIndicChar(list.getLabel().toCharArray()[0])))
        {
          holder.topLabel.setText(list.getLabel());
          highlightMatches(holder.topLabel, holder.topLabel.getText().toString(), filterText);
        }
        else {
          holder.topLabel.setText(spannableLabel);
        }
        
        holder.topLabel.setMarqueeRepeatLimit(0);
        
        holder.bottomLabel = ((TextView)view.findViewById(R.id.bottomLabel));
        holder.bottomLabel.setText(list.getSubtitle());
      }
      
      // The visibility flag is false only for the first row.
      holder.divider = view.findViewById(R.id.timezone_item_divider);
      ViewUtils.setVisibleOrGone(holder.divider, position != 0);
    }
    
    return view;
  }
  
  /**
   * Lower-cases both strings with the default locale and quotes the search text, so regex symbols
   * in it match literally. For "New York" and "york", pos becomes {4, 8} and true is returned.
   * With no match, pos is left untouched. pos needs at least two slots.
   */
  public static boolean findMatchRange(String mText, String searchText, int[] pos) {
    mText = mText.toLowerCase();
    String search = "(" + Pattern.quote(searchText.toLowerCase()) + ")";
    Matcher m = Pattern.compile(search).matcher(mText);
    
    if (m.find()) {
      String result = m.group();
      // indexOf of the matched text returns the same first occurrence that find() located.
      pos[0] = mText.indexOf(result);
      pos[1] = (pos[0] + result.length());
      return true;
    }
    return false;
  }
  
  /**
   * An empty whole text clears the label, and an empty search leaves the label as it is.
   * Otherwise, each space-separated token is highlighted case-insensitively at every
   * non-overlapping occurrence within the first 300 characters. The label then shows only those
   * 300 characters.
   */
  public void highlightMatches(TextView topLabel, String wholeText, String searchText)
  {
    if (!TextUtils.isEmpty(wholeText))
    {
      if (TextUtils.isEmpty(searchText)) {
        return;
      }
      // The label must hold the text before the prefix lookup below, because that lookup reads it
      // back from the view.
      topLabel.setText(wholeText);
      String dummyCharSeq = wholeText;
      if (dummyCharSeq.length() > 300) dummyCharSeq = dummyCharSeq.substring(0, 300);
      Locale loc = Locale.getDefault();
      String lowerDummy = dummyCharSeq.toLowerCase(loc);
      String lowerSearch = null;
      Spannable spanText = new SpannableString(dummyCharSeq);
      StringTokenizer strTkn = new StringTokenizer(searchText, " ");
      while (strTkn.hasMoreTokens()) {
        String searchToken = strTkn.nextToken();
        char[] parr = SemTextUtils.semGetPrefixCharForSpan(topLabel.getPaint(), topLabel.getText(), searchToken.toCharArray());
        if (parr != null) {
          searchToken = new String(parr);
        }
        int spanColor = context.getResources().getColor(R.color.search_list_text_match);
        
        int index = 0;
        int e = 0;
        // Each search starts at e, the end of the previous span, so occurrences are found left to
        // right without overlap. For "Sao Paulo" and the token "a", spans cover 1 to 2 and 5 to 6.
        for (;;) {
          lowerSearch = searchToken.toLowerCase(loc);
          index = lowerDummy.indexOf(lowerSearch, e);
          if ((index < 0) || (e > spanText.length())) {
            break;
          }
          parr = SemTextUtils.semGetPrefixCharForSpan(topLabel.getPaint(), dummyCharSeq.substring(index), searchToken.toCharArray());
          // The span length comes from the prefix matched at this position when one is returned;
          // otherwise it comes from the token.
          e = index + (parr != null ? new String(parr) : searchToken).length();
          spanText.setSpan(new ForegroundColorSpan(spanColor), index, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        
      }
      
      topLabel.setText(spanText);
    }
    else
    {
      topLabel.setText("");
    }
  }
  
  public static class ViewHolder {
    public View divider;
    public TextView topLabel;
    public TextView bottomLabel;
    public LinearLayout mainLayout;
    
    public ViewHolder() {}
  }
}
