package unnamed;

public class BookmarksController extends ActionUI {

    public BookmarksController() {
        super(0, 0, 3492692);
    }
}
