/*
 * Holds int constants for attribute resource ids, one public static final field each, listed in
 * name order with values that rise from 2130903040 to 2130903555. A field given its value on its
 * own line is a compile-time constant that the compiler copies into every class reading it, so an
 * edit here reaches those classes only when they are recompiled. A field assigned in a static
 * block is not a constant expression. It is read at run time, which initialises AttrIds on first
 * use, and it cannot serve as a switch case label.
 */
package ui.attrs;

/**
 * Attribute resource ids.
 */
public final class AttrIds {

    /**
     * Lowest value in the table. The action bar entries that follow step by one up to
     * actionBarWidgetTheme at 2130903050, ten above this one.
     */
    public static final int actionBarDivider = 2130903040;

    public static final int actionBarItemBackground = 2130903041;

    /**
     * First of the blank finals: it is declared without a value and assigned exactly once in the
     * static block below. The compiler checks that single assignment, so dropping the block or
     * assigning twice fails to compile.
     */
    public static final int actionBarPopupTheme;
    static {
        actionBarPopupTheme = 2130903042;
    }

    public static final int actionBarSize;
    static {
        actionBarSize = 2130903043;
    }

    public static final int actionBarSplitStyle = 2130903044;

    public static final int actionBarStyle;
    static {
        actionBarStyle = 2130903045;
    }

    public static final int actionBarTabBarStyle = 2130903046;

    public static final int actionBarTabStyle;
    static {
        actionBarTabStyle = 2130903047;
    }

    /**
     * Static blocks and inline initialisers run in the order they appear when the class is
     * initialised; none of them reads another field, so that order changes no value.
     */
    public static final int actionBarTabTextStyle;
    static {
        actionBarTabTextStyle = 2130903048;
    }

    public static final int actionBarTheme;
    static {
        actionBarTheme = 2130903049;
    }

    public static final int actionBarWidgetTheme;
    static {
        actionBarWidgetTheme = 2130903050;
    }

    /**
     * Unlike actionBarWidgetTheme just above, this is a constant variable, so it can be a case
     * label while the static-block fields cannot.
     */
    public static final int actionButtonStyle = 2130903051;

    public static final int actionDropDownStyle;
    static {
        actionDropDownStyle = 2130903052;
    }

    public static final int actionLayout = 2130903053;

    public static final int actionMenuTextAppearance = 2130903054;

    public static final int actionMenuTextColor = 2130903055;

    /**
     * The actionMode entries run consecutively from 2130903056 to 2130903068; only
     * actionModePopupWindowStyle and actionModeStyle get their value in a static block.
     */
    public static final int actionModeBackground = 2130903056;

    public static final int actionModeCloseButtonStyle = 2130903057;

    public static final int actionModeCloseDrawable = 2130903058;

    public static final int actionModeCopyDrawable = 2130903059;

    public static final int actionModeCutDrawable = 2130903060;

    public static final int actionModeFindDrawable = 2130903061;

    public static final int actionModePasteDrawable = 2130903062;

    public static final int actionModePopupWindowStyle;
    static {
        actionModePopupWindowStyle = 2130903063;
    }

    public static final int actionModeSelectAllDrawable = 2130903064;

    public static final int actionModeShareDrawable = 2130903065;

    public static final int actionModeSplitBackground = 2130903066;

    public static final int actionModeStyle;
    static {
        actionModeStyle = 2130903067;
    }

    public static final int actionModeWebSearchDrawable = 2130903068;

    public static final int actionOverflowButtonStyle;
    static {
        actionOverflowButtonStyle = 2130903069;
    }

    public static final int actionOverflowMenuStyle;
    static {
        actionOverflowMenuStyle = 2130903070;
    }

    public static final int actionProviderClass = 2130903071;

    public static final int actionViewClass = 2130903072;

    /**
     * The sequence breaks after this value: the next field is 2130903077, so 2130903074 through
     * 2130903076 match no field in this class.
     */
    public static final int activityChooserViewStyle = 2130903073;

    public static final int alertDialogButtonGroupStyle = 2130903077;

    /**
     * The three alert dialog entries after alertDialogButtonGroupStyle are all assigned in static
     * blocks, so none of them can be a case label.
     */
    public static final int alertDialogCenterButtons;
    static {
        alertDialogCenterButtons = 2130903078;
    }

    public static final int alertDialogStyle;
    static {
        alertDialogStyle = 2130903079;
    }

    public static final int alertDialogTheme;
    static {
        alertDialogTheme = 2130903080;
    }

    public static final int allowStacking = 2130903081;

    public static final int alpha = 2130903082;

    public static final int alphabeticModifiers = 2130903083;

    public static final int arrowHeadLength = 2130903084;

    public static final int arrowShaftLength = 2130903085;

    public static final int autoCompleteTextViewStyle;
    static {
        autoCompleteTextViewStyle = 2130903086;
    }

    /**
     * The autoSize entries take 2130903087 through 2130903091 with no gap, so autoSizeTextType
     * minus autoSizeMaxTextSize is 4.
     */
    public static final int autoSizeMaxTextSize = 2130903087;

    public static final int autoSizeMinTextSize = 2130903088;

    public static final int autoSizePresetSizes = 2130903089;

    public static final int autoSizeStepGranularity = 2130903090;

    public static final int autoSizeTextType = 2130903091;

    public static final int background = 2130903092;

    public static final int backgroundSplit = 2130903093;

    public static final int backgroundStacked = 2130903094;

    public static final int backgroundTint = 2130903095;

    public static final int backgroundTintMode = 2130903096;

    /**
     * The next field, borderlessButtonStyle, is 2130903105, eight above this one, so values cannot
     * be assumed consecutive across the table.
     */
    public static final int barLength = 2130903097;

    public static final int borderlessButtonStyle = 2130903105;

    /**
     * The buttonBar entries run from 2130903119 to 2130903123. Further down, buttonStyle is
     * 2130903129 and follows buttonPanelSideLayout at 2130903127, so 2130903128 has no field here.
     */
    public static final int buttonBarButtonStyle = 2130903119;

    public static final int buttonBarNegativeButtonStyle = 2130903120;

    public static final int buttonBarNeutralButtonStyle = 2130903121;

    public static final int buttonBarPositiveButtonStyle = 2130903122;

    public static final int buttonBarStyle = 2130903123;

    public static final int buttonCompat = 2130903124;

    public static final int buttonGravity = 2130903125;

    public static final int buttonIconDimen = 2130903126;

    public static final int buttonPanelSideLayout = 2130903127;

    public static final int buttonStyle;
    static {
        buttonStyle = 2130903129;
    }

    public static final int buttonStyleSmall = 2130903130;

    public static final int buttonTint = 2130903131;

    public static final int buttonTintMode = 2130903132;

    /**
     * checkboxStyle is a static-block field, while its neighbour checkedTextViewStyle is an inline
     * constant.
     */
    public static final int checkboxStyle;
    static {
        checkboxStyle = 2130903140;
    }

    public static final int checkedTextViewStyle = 2130903145;

    public static final int closeIcon = 2130903165;

    public static final int closeItemLayout = 2130903172;

    public static final int collapseContentDescription = 2130903173;

    public static final int collapseIcon = 2130903174;

    public static final int color = 2130903177;

    /**
     * Among the color fields, colorAccent, colorButtonNormal, the three colorControl entries,
     * colorPrimary and colorSwitchThumbNormal are assigned in static blocks. color,
     * colorBackgroundFloating, colorError and colorPrimaryDark are inline constants.
     */
    public static final int colorAccent;
    static {
        colorAccent = 2130903178;
    }

    public static final int colorBackgroundFloating = 2130903179;

    public static final int colorButtonNormal;
    static {
        colorButtonNormal = 2130903180;
    }

    public static final int colorControlActivated;
    static {
        colorControlActivated = 2130903181;
    }

    public static final int colorControlHighlight;
    static {
        colorControlHighlight = 2130903182;
    }

    public static final int colorControlNormal;
    static {
        colorControlNormal = 2130903183;
    }

    public static final int colorError = 2130903184;

    public static final int colorPrimary;
    static {
        colorPrimary = 2130903185;
    }

    public static final int colorPrimaryDark = 2130903186;

    public static final int colorSwitchThumbNormal;
    static {
        colorSwitchThumbNormal = 2130903189;
    }

    public static final int commitIcon = 2130903190;

    public static final int contentDescription = 2130903191;

    /**
     * The contentInset entries are consecutive from 2130903192 to 2130903197, so
     * contentInsetStartWithNavigation minus contentInsetEnd is 5.
     */
    public static final int contentInsetEnd = 2130903192;

    public static final int contentInsetEndWithActions = 2130903193;

    public static final int contentInsetLeft = 2130903194;

    public static final int contentInsetRight = 2130903195;

    public static final int contentInsetStart = 2130903196;

    public static final int contentInsetStartWithNavigation = 2130903197;

    public static final int controlBackground = 2130903204;

    public static final int customNavigationLayout = 2130903211;

    public static final int defaultQueryHint = 2130903212;

    public static final int dialogCornerRadius = 2130903213;

    public static final int dialogPreferredPadding = 2130903214;

    /**
     * dialogTheme is the only dialog entry assigned in a static block; dialogCornerRadius and
     * dialogPreferredPadding are inline.
     */
    public static final int dialogTheme;
    static {
        dialogTheme = 2130903215;
    }

    public static final int displayOptions = 2130903216;

    public static final int divider = 2130903217;

    public static final int dividerHorizontal = 2130903218;

    public static final int dividerPadding = 2130903219;

    public static final int dividerVertical = 2130903220;

    /**
     * The drawable entries from 2130903225 to 2130903233 follow plain alphabetical order, so
     * drawableSize, drawableTint and drawableTintMode sit among the Compat direction entries
     * rather than after them.
     */
    public static final int drawableBottomCompat = 2130903225;

    public static final int drawableEndCompat = 2130903226;

    public static final int drawableLeftCompat = 2130903227;

    public static final int drawableRightCompat = 2130903228;

    public static final int drawableSize = 2130903229;

    public static final int drawableStartCompat = 2130903230;

    public static final int drawableTint = 2130903231;

    public static final int drawableTintMode = 2130903232;

    public static final int drawableTopCompat = 2130903233;

    /**
     * drawerArrowStyle and dropDownListViewStyle are static-block fields;
     * dropdownListPreferredItemHeight, with its lower-case d, is inline.
     */
    public static final int drawerArrowStyle;
    static {
        drawerArrowStyle = 2130903234;
    }

    public static final int dropDownListViewStyle;
    static {
        dropDownListViewStyle = 2130903235;
    }

    public static final int dropdownListPreferredItemHeight = 2130903236;

    public static final int editTextBackground = 2130903237;

    public static final int editTextColor = 2130903238;

    public static final int editTextStyle;
    static {
        editTextStyle = 2130903239;
    }

    public static final int elevation = 2130903240;

    public static final int expandActivityOverflowButtonDrawable = 2130903245;

    public static final int firstBaselineToTopHeight = 2130903265;

    public static final int font = 2130903267;

    /**
     * The font entries run consecutively from fontFamily at 2130903268 through fontProviderQuery
     * at 2130903274.
     */
    public static final int fontFamily = 2130903268;

    public static final int fontProviderAuthority = 2130903269;

    public static final int fontProviderCerts = 2130903270;

    public static final int fontProviderFetchStrategy = 2130903271;

    public static final int fontProviderFetchTimeout = 2130903272;

    public static final int fontProviderPackage = 2130903273;

    public static final int fontProviderQuery = 2130903274;

    public static final int fontStyle = 2130903275;

    public static final int fontVariationSettings = 2130903276;

    public static final int fontWeight = 2130903277;

    public static final int gapBetweenBars = 2130903279;

    public static final int goIcon = 2130903280;

    public static final int height = 2130903282;

    public static final int hideOnContentScroll = 2130903287;

    /**
     * homeAsUpIndicator is assigned in a static block, while homeLayout just after it is an inline
     * constant.
     */
    public static final int homeAsUpIndicator;
    static {
        homeAsUpIndicator = 2130903292;
    }

    public static final int homeLayout = 2130903293;

    public static final int icon = 2130903295;

    public static final int iconTint = 2130903301;

    public static final int iconTintMode = 2130903302;

    public static final int iconifiedByDefault = 2130903303;

    /**
     * imageButtonStyle is the only static-block field between homeAsUpIndicator and
     * listMenuViewStyle.
     */
    public static final int imageButtonStyle;
    static {
        imageButtonStyle = 2130903306;
    }

    public static final int indeterminateProgressStyle = 2130903307;

    public static final int initialActivityCount = 2130903309;

    public static final int isLightTheme = 2130903311;

    public static final int itemPadding = 2130903318;

    /**
     * This value is 18 above itemPadding at 2130903318, one of the larger jumps in the table.
     */
    public static final int lastBaselineToBottomHeight = 2130903336;

    public static final int layout = 2130903337;

    public static final int lineHeight = 2130903350;

    public static final int listChoiceBackgroundIndicator = 2130903352;

    public static final int listChoiceIndicatorMultipleAnimated = 2130903353;

    public static final int listChoiceIndicatorSingleAnimated = 2130903354;

    public static final int listDividerAlertDialog = 2130903355;

    public static final int listItemLayout = 2130903356;

    public static final int listLayout = 2130903357;

    /**
     * Among the fields whose names start with list, this is the only one assigned in a static
     * block.
     */
    public static final int listMenuViewStyle;
    static {
        listMenuViewStyle = 2130903358;
    }

    public static final int listPopupWindowStyle = 2130903359;

    public static final int listPreferredItemHeight = 2130903360;

    public static final int listPreferredItemHeightLarge = 2130903361;

    public static final int listPreferredItemHeightSmall = 2130903362;

    /**
     * The four padding fields are in the order End, Left, Right, Start, so
     * listPreferredItemPaddingStart has the highest value, 2130903366.
     */
    public static final int listPreferredItemPaddingEnd = 2130903363;

    public static final int listPreferredItemPaddingLeft = 2130903364;

    public static final int listPreferredItemPaddingRight = 2130903365;

    public static final int listPreferredItemPaddingStart = 2130903366;

    public static final int logo = 2130903367;

    public static final int logoDescription = 2130903368;

    public static final int maxButtonHeight = 2130903372;

    public static final int measureWithLargestChild = 2130903374;

    public static final int menu = 2130903375;

    public static final int multiChoiceItemLayout = 2130903376;

    public static final int navigationContentDescription = 2130903377;

    public static final int navigationIcon = 2130903378;

    public static final int navigationMode = 2130903379;

    public static final int numericModifiers = 2130903381;

    public static final int overlapAnchor = 2130903382;

    /**
     * The four padding entries take 2130903383 through 2130903386 with no gap.
     */
    public static final int paddingBottomNoButtons = 2130903383;

    public static final int paddingEnd = 2130903384;

    public static final int paddingStart = 2130903385;

    public static final int paddingTopNoTitle = 2130903386;

    public static final int panelBackground = 2130903387;

    /**
     * panelMenuListTheme uses a static block; panelBackground and panelMenuListWidth on either
     * side are inline.
     */
    public static final int panelMenuListTheme;
    static {
        panelMenuListTheme = 2130903388;
    }

    public static final int panelMenuListWidth = 2130903389;

    public static final int popupMenuStyle = 2130903396;

    public static final int popupTheme = 2130903397;

    public static final int popupWindowStyle = 2130903398;

    public static final int preserveIconSpacing = 2130903399;

    public static final int progressBarPadding = 2130903401;

    public static final int progressBarStyle = 2130903402;

    public static final int queryBackground = 2130903403;

    public static final int queryHint = 2130903404;

    /**
     * radioButtonStyle and ratingBarStyle are static-block fields, while the Indicator and Small
     * rating bar variants are inline constants.
     */
    public static final int radioButtonStyle;
    static {
        radioButtonStyle = 2130903405;
    }

    public static final int ratingBarStyle;
    static {
        ratingBarStyle = 2130903406;
    }

    public static final int ratingBarStyleIndicator = 2130903407;

    public static final int ratingBarStyleSmall = 2130903408;

    public static final int searchHintIcon = 2130903415;

    public static final int searchIcon = 2130903416;

    /**
     * searchViewStyle and seekBarStyle are assigned in static blocks; searchHintIcon and
     * searchIcon just above are inline.
     */
    public static final int searchViewStyle;
    static {
        searchViewStyle = 2130903417;
    }

    public static final int seekBarStyle;
    static {
        seekBarStyle = 2130903418;
    }

    public static final int selectableItemBackground = 2130903419;

    public static final int selectableItemBackgroundBorderless = 2130903420;

    public static final int showAsAction = 2130903421;

    public static final int showDividers = 2130903422;

    public static final int showText = 2130903424;

    public static final int showTitle = 2130903425;

    public static final int singleChoiceItemLayout = 2130903426;

    public static final int spinBars = 2130903432;

    public static final int spinnerDropDownItemStyle = 2130903433;

    /**
     * spinnerStyle uses a static block, unlike spinnerDropDownItemStyle just above it.
     */
    public static final int spinnerStyle;
    static {
        spinnerStyle = 2130903434;
    }

    public static final int splitTrack = 2130903435;

    public static final int srcCompat = 2130903436;

    /**
     * The only name in the table with underscores; it is used as written.
     */
    public static final int state_above_anchor = 2130903438;

    public static final int subMenuArrow = 2130903447;

    public static final int submitBackground = 2130903448;

    public static final int subtitle = 2130903449;

    public static final int subtitleTextAppearance = 2130903450;

    public static final int subtitleTextColor = 2130903451;

    public static final int subtitleTextStyle = 2130903452;

    public static final int suggestionRowLayout = 2130903453;

    public static final int switchMinWidth = 2130903454;

    public static final int switchPadding = 2130903455;

    public static final int switchStyle = 2130903456;

    public static final int switchTextAppearance = 2130903457;

    /**
     * This value is 27 above switchTextAppearance at 2130903457, the largest step between
     * neighbouring fields in the class.
     */
    public static final int textAllCaps = 2130903484;

    public static final int textAppearanceLargePopupMenu = 2130903495;

    public static final int textAppearanceListItem = 2130903496;

    public static final int textAppearanceListItemSecondary = 2130903497;

    public static final int textAppearanceListItemSmall = 2130903498;

    public static final int textAppearancePopupMenuHeader = 2130903500;

    public static final int textAppearanceSearchResultSubtitle = 2130903501;

    public static final int textAppearanceSearchResultTitle = 2130903502;

    public static final int textAppearanceSmallPopupMenu = 2130903503;

    public static final int textColorAlertDialogListItem = 2130903506;

    /**
     * The only text entry assigned in a static block; every other text field is an inline
     * constant.
     */
    public static final int textColorSearchUrl;
    static {
        textColorSearchUrl = 2130903507;
    }

    public static final int textLocale = 2130903510;

    public static final int theme = 2130903512;

    public static final int thickness = 2130903513;

    public static final int thumbTextPadding = 2130903514;

    public static final int thumbTint = 2130903515;

    public static final int thumbTintMode = 2130903516;

    public static final int tickMark = 2130903517;

    public static final int tickMarkTint = 2130903518;

    public static final int tickMarkTintMode = 2130903519;

    public static final int tint = 2130903520;

    public static final int tintMode = 2130903521;

    /**
     * The title entries run from 2130903522 to 2130903532; 2130903523 has no field between title
     * and titleMargin.
     */
    public static final int title = 2130903522;

    public static final int titleMargin = 2130903524;

    public static final int titleMarginBottom = 2130903525;

    public static final int titleMarginEnd = 2130903526;

    public static final int titleMarginStart = 2130903527;

    public static final int titleMarginTop = 2130903528;

    public static final int titleMargins = 2130903529;

    public static final int titleTextAppearance = 2130903530;

    public static final int titleTextColor = 2130903531;

    public static final int titleTextStyle = 2130903532;

    /**
     * toolbarNavigationButtonStyle and toolbarStyle are the last static-block fields; every field
     * after them is an inline constant.
     */
    public static final int toolbarNavigationButtonStyle;
    static {
        toolbarNavigationButtonStyle = 2130903534;
    }

    public static final int toolbarStyle;
    static {
        toolbarStyle = 2130903535;
    }

    public static final int tooltipForegroundColor = 2130903536;

    public static final int tooltipFrameBackground = 2130903537;

    public static final int tooltipText = 2130903538;

    public static final int track = 2130903539;

    public static final int trackTint = 2130903540;

    public static final int trackTintMode = 2130903541;

    public static final int ttcIndex = 2130903542;

    public static final int viewInflaterClass = 2130903544;

    public static final int voiceIcon = 2130903545;

    /**
     * The window entries are consecutive from 2130903546 to 2130903555, so windowNoTitle minus
     * windowActionBar is 9.
     */
    public static final int windowActionBar = 2130903546;

    public static final int windowActionBarOverlay = 2130903547;

    public static final int windowActionModeOverlay = 2130903548;

    public static final int windowFixedHeightMajor = 2130903549;

    public static final int windowFixedHeightMinor = 2130903550;

    public static final int windowFixedWidthMajor = 2130903551;

    public static final int windowFixedWidthMinor = 2130903552;

    public static final int windowMinWidthMajor = 2130903553;

    public static final int windowMinWidthMinor = 2130903554;

    /**
     * Highest value in the table: 2130903555 minus actionBarDivider's 2130903040 gives 515.
     */
    public static final int windowNoTitle = 2130903555;

}
