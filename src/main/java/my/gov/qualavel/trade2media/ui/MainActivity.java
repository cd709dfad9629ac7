/*
 * Sets up the app's main screen, which has a toolbar, a navigation drawer and a fragment
 * container. onCreate reads the user's name, builds an account header, then builds the drawer
 * either as an overlay with a toggle (portrait) or as a fixed panel placed inside frame_menu
 * (landscape). Each drawer item has a numeric identifier, and switchId maps it to a fragment swap
 * in frame_container, a share chooser or an external link. Drawer and header state go into the
 * saved-instance bundle and are read back when the screen is rebuilt. Back presses close the
 * drawer, pop the fragment back stack, or need a second press within two seconds to leave.
 */
package my.gov.qualavel.trade2media.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.ProfileDrawerItem;
import com.mikepenz.materialdrawer.model.SectionDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IProfile;

import my.gov.qualavel.trade2media.R;
import my.gov.qualavel.trade2media.fragment.AboutFragment;
import my.gov.qualavel.trade2media.fragment.DisclaimerFragment;
import my.gov.qualavel.trade2media.fragment.HelpFragment;
import my.gov.qualavel.trade2media.fragment.HomeFragment;

public class MainActivity extends BaseActivity {
    private static final int PROFILE_SETTING = 1;

    private String fullName;
    private AccountHeader headerResult = null;
    /**
     * The drawer built by viewPortrait or viewLandscape; it stays null until one of them runs,
     * which is why onBackPressed checks it before use.
     */
    private Drawer result = null;
    private IProfile profile;
    /**
     * Identifier of the drawer item selected when the drawer is first built; 1 is the Home item.
     */
    private int mSelected;
    /**
     * Holds the last title given to setTitle.
     */
    private CharSequence mTitle;
    private FragmentManager fm;

    private View headerLayout;
    private ImageView ivLogo;

    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // setStatusBarColor exists only from Lollipop, and the window must stop being translucent
        // and draw system bar backgrounds before the color is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.black));
        }

        mTitle = getTitle();
        fm = getSupportFragmentManager();
        mSelected = 1;
        // Read before the profile and the drawer header are built, since both display this name.
        fullName = user.getUsrName();

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The profile must exist before buildHeader runs, because the header adds it.
        profile = new ProfileDrawerItem().withName(fullName).withEmail("user@mail.example");

        buildHeader(false, savedInstanceState);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        //Changing the view on different orientation
        if (getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            viewLandscape(toolbar, savedInstanceState);
        } else {
            viewPortrait(toolbar, savedInstanceState);
        }
    }

    //this function is for portrait mode
    private void viewPortrait(final Toolbar toolbar, Bundle savedInstanceState) {
        //This is the function for navigation
        result = new DrawerBuilder()
                .withActivity(this)
                .withToolbar(toolbar)
                .withHeader(R.layout.header)
                .withInnerShadow(true)
                .addDrawerItems(
                        new PrimaryDrawerItem().withName("Home").withIcon(FontAwesome.Icon.faw_home).withIdentifier(1),
                        new SectionDrawerItem().withName(R.string.general),
                        new PrimaryDrawerItem().withName("About ACME").withIdentifier(2),
                        new PrimaryDrawerItem().withName("Share This App").withIdentifier(3),

                        new SectionDrawerItem().withName(R.string.social),
                        new PrimaryDrawerItem().withName("Facebook").withIdentifier(4),
                        new PrimaryDrawerItem().withName("Twitter").withIdentifier(5),
                        new PrimaryDrawerItem().withName("Instagram").withIdentifier(6),
                        new PrimaryDrawerItem().withName("LinkedIn").withIdentifier(7),
                        new PrimaryDrawerItem().withName("YouTube").withIdentifier(8),

                        new SectionDrawerItem().withName(R.string.support),
                        new PrimaryDrawerItem().withName("Contact Us").withIdentifier(9),
                        new PrimaryDrawerItem().withName("Feedback").withIdentifier(10),
                        new PrimaryDrawerItem().withName("Disclaimer").withIdentifier(11),

                        new SectionDrawerItem().withName(R.string.more_app),
                        new PrimaryDrawerItem().withName("MyExport").withIdentifier(12)

                )
                .withOnDrawerNavigationListener(new Drawer.OnDrawerNavigationListener() {
                    @Override
                    public boolean onNavigationClickListener(View clickedView) {
                        //if the back arrow is shown. close the activity
                        finish();
                        //return true if we have consumed the event
                        return true;
                    }
                })
                .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                    @Override
                    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                        // The identifier is the number given to withIdentifier for the clicked
                        // item, e.g. 3 for the share item.
                        int id = (int) (drawerItem.getIdentifier());

                        if (drawerItem != null) {
                            switchId(id, toolbar);
                        }

                        // Returning false keeps the drawer's default handling, so it closes after
                        // a click.
                        return false;
                    }
                })
                .withSavedInstance(savedInstanceState)
                .build();

        toolbar.setBackgroundResource(R.color.gray_100);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));

        headerLayout = result.getHeader();
        ivLogo = (ImageView) toolbar.findViewById(R.id.imgLogo);
        TextView textName = (TextView) headerLayout.findViewById(R.id.name);

        // Selecting identifier 1 with the listener flag set fires the click listener, so
        // switchId(1) loads HomeFragment at startup; this runs after build so the listener is
        // already in place.
        result.setSelection(mSelected, true);
        textName.setText(fullName);
        // Clears the text title set earlier so the toolbar starts without one.
        getSupportActionBar().setTitle("");
    }

    /**
     * Uses buildView instead of build, so the drawer is not attached as a sliding overlay, and has
     * no toggle button; the slider is added to frame_menu below and stays visible beside the
     * content.
     */
    private void viewLandscape(final Toolbar toolbar, Bundle savedInstanceState) {
        //This is the function for navigation
        result = new DrawerBuilder()
                .withActionBarDrawerToggle(false)
                .withActivity(this)
                .withToolbar(toolbar)
                .withHeader(R.layout.header)
                .withInnerShadow(true)
                .addDrawerItems(
                        new PrimaryDrawerItem().withName("Home").withIcon(FontAwesome.Icon.faw_home).withIdentifier(1),
                        new SectionDrawerItem().withName(R.string.general),
                        new PrimaryDrawerItem().withName("About ACME").withIdentifier(2),
                        new PrimaryDrawerItem().withName("Share This App").withIdentifier(3),

                        new SectionDrawerItem().withName(R.string.social),
                        new PrimaryDrawerItem().withName("Facebook").withIdentifier(4),
                        new PrimaryDrawerItem().withName("Twitter").withIdentifier(5),
                        new PrimaryDrawerItem().withName("Instagram").withIdentifier(6),
                        new PrimaryDrawerItem().withName("LinkedIn").withIdentifier(7),
                        new PrimaryDrawerItem().withName("YouTube").withIdentifier(8),

                        new SectionDrawerItem().withName(R.string.support),
                        new PrimaryDrawerItem().withName("Contact Us").withIdentifier(9),
                        new PrimaryDrawerItem().withName("Feedback").withIdentifier(10),
                        new PrimaryDrawerItem().withName("Disclaimer").withIdentifier(11),

                        new SectionDrawerItem().withName(R.string.more_app),
                        new PrimaryDrawerItem().withName("MyExport").withIdentifier(12)
                )
                .withOnDrawerNavigationListener(new Drawer.OnDrawerNavigationListener() {
                    @Override
                    public boolean onNavigationClickListener(View clickedView) {
                        //if the back arrow is shown. close the activity
                        finish();
                        //return true if we have consumed the event
                        return true;
                    }
                })
                .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                    @Override
                    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                        // Checked again at click time: in landscape each click blanks the title
                        // through the overridden setTitle and shows the toolbar logo.
                        if (getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
                            setTitle("");
                            ivLogo.setVisibility(View.VISIBLE);
                        }

                        int id = (int) (drawerItem.getIdentifier());
                        result.getCurrentSelectedPosition();

                        Log.i("Identifier", "ID" + id);

                        if (drawerItem != null) {
                            switchId(id, toolbar);
                        }

                        return false;
                    }
                })
                .withSavedInstance(savedInstanceState)
                .buildView();

        //add the view to our own Frame Layout
        ((ViewGroup) findViewById(R.id.frame_menu)).addView(result.getSlider());

        toolbar.setBackgroundResource(R.color.gray_100);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));

        headerLayout = result.getHeader();
        ivLogo = (ImageView) toolbar.findViewById(R.id.imgLogo);
        TextView textName = (TextView) headerLayout.findViewById(R.id.name);

        // ivLogo is assigned above before this selection, because the selection fires the click
        // listener, which uses ivLogo.
        result.setSelection(mSelected, true);
        textName.setText(fullName);
        getSupportActionBar().setTitle("");
    }

    /**
     * Maps drawer identifiers to actions: 1, 2, 9 and 11 swap fragments, 3 opens the share
     * chooser, and 4 to 8, 10 and 12 open web links. For example, id 10 calls openLink with a form
     * address. Any other value falls back to Home.
     */
    private void switchId(Integer id, Toolbar toolbar) {
        switch (id) {
            case 1:
                // Only the Home case passes the toolbar, so only it resets the toolbar background;
                // the other fragment cases pass null.
                calledFragment("home", new HomeFragment(), toolbar);
                break;
            case 2:
                calledFragment("about", new AboutFragment(), null);
                break;

            case 3:
                share();
                break;

            case 4:
                openLink("https://www.facebook.com/exampleagency");
                break;

            case 5:
                openLink("https://twitter.com/exampleagency");
                break;

            case 6:
                openLink("https://www.instagram.com/exampleagency");
                break;

            case 7:
                openLink("https://www.linkedin.com/company/exampleagency");
                break;

            case 8:
                openLink("https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID");
                break;

            case 9:
                calledFragment("help", new HelpFragment(), null);
                break;

            case 10:
                openLink("https://goo.gl/forms/EXAMPLE_FORM_ID");
                break;

            case 11:
                calledFragment("disc", new DisclaimerFragment(), null);
                break;

            case 12:
                openLink("https://play.google.com/store/apps/details?id=com.example.exportapp");
                break;

            default:
                calledFragment("home", new HomeFragment(), toolbar);
                break;
        }
    }

    private void calledFragment(String name, Fragment fragment, Toolbar toolbar) {
        // An existing fragment with this tag is reused, and the new instance passed in is then
        // unused. The replace is not added to the back stack, so these swaps add no back stack
        // entries.
        Fragment frag = fm.findFragmentByTag(name);
        if (frag == null) frag = fragment;
        fm.beginTransaction().replace(R.id.frame_container, frag, name).commit();
        if (toolbar != null) {
            toolbar.setBackgroundResource(R.color.gray_100);
        }
    }

    /**
     * Builds the profile header with the given style flag (false from onCreate) and restores its
     * state from savedInstanceState when one is given.
     */
    private void buildHeader(boolean compact, Bundle savedInstanceState) {
        // Create the AccountHeader
        headerResult = new AccountHeaderBuilder()
                .withActivity(this)
                .withHeightDp(5)
                .withTextColor(getResources().getColor(R.color.md_black_1000))
                .withHeaderBackground(R.color.md_white_1000)
                .withCompactStyle(compact)
                .addProfiles(
                        profile
                )
                .withSavedInstance(savedInstanceState)
                .build();
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitle = title;
        getSupportActionBar().setTitle(mTitle);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //add the values which need to be saved from the drawer to the bundle
        Bundle bundle = result.saveInstanceState(outState);
        //add the values which need to be saved from the accountHeader to the bundle
        super.onSaveInstanceState(headerResult.saveInstanceState(bundle));
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    /**
     * Opens the address in whichever app handles ACTION_VIEW for it; startActivity throws
     * ActivityNotFoundException if no app can.
     */
    private void openLink(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * Shares a plain-text store link built from this app's own package name through the system
     * chooser, so the link follows the package the app is installed under.
     */
    private void share() {
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = "https://play.google.com/store/apps/details?id=" + getPackageName();
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Acme");
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

    /**
     * True for two seconds after a back press at the root screen; a second press while it is true
     * leaves the screen.
     */
    boolean isDoubleBack = false;

    @Override
    public void onBackPressed() {

        // Cases run in order: an open drawer is closed first, then back stack entries are popped,
        // and only at the root does the double-press rule apply.
        if (result != null && result.isDrawerOpen()) {
            result.closeDrawer();
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();

        } else {

            // a second press within two seconds exits
            if (isDoubleBack) {
                super.onBackPressed();
            } else {
                isDoubleBack = true;
                Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
                // The handler posts to the thread that created it, here the main thread, and
                // clears the flag after 2000 ms, so a press more than two seconds later starts
                // over with the toast.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isDoubleBack = false;
                    }
                }, 2000);
            }

        }
    }
}
