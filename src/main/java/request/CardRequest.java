package request;

/**
 * One card update: the presenter that loads the events, the data source and formatter of a full
 * card (null for the simple card), and the view model that hands the result to the card host.
 */
public class CardRequest {
    public Object presenter;
    public Object dataSource;
    public Object formatter;
    public Object contextHolder;
    public Object viewModel;
    public int cardId;
}
