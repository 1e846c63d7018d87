package unnamed;

public class BackupController extends ActionUI {

    public BackupController() {
        super(0, 0, 3492692);
    }
}
