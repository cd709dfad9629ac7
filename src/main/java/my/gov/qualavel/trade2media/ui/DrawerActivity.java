/*
 * BaseActivity subclass whose initToolbar override only defers to the base behaviour.
 */
package my.gov.qualavel.trade2media.ui;

public class DrawerActivity extends BaseActivity {

    @Override
    protected void initToolbar() {
        super.initToolbar();
    }
}
