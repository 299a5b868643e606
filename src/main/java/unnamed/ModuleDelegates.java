/*
 * Holds one shared instance of each module delegate type the app hands over, each an anonymous
 * subclass with an empty body, so each behaves exactly as its type's own code defines. The fields
 * are created once when the class loads, and the private constructor keeps the class from being
 * instantiated.
 */
package unnamed;

import com.zensazo.android.common.theme.ThemeSettings;

/**
 * The app's delegates for the shared modules, handed over in UniApplication.initSingletons.
 */
public final class ModuleDelegates {

    /**
     * Static and final, so every reader gets the same object, and it exists before it is handed
     * over.
     */
    public static final ServiceLocator.Provider serviceLocatorProvider = new ServiceLocator.Provider() {
    };

    public static final ServiceLocator.Callback serviceLocatorCallback = new ServiceLocator.Callback() {
    };

    public static final ThemeSettings.Provider themeDelegate = new ThemeSettings.Provider() {
    };

    public static final UiModule.Delegate uiDelegate = new UiModule.Delegate() {
    };

    public static final ClientDelegate schedulerDelegate = new ClientDelegate() {
    };

    public static final ServerConfigListener lazySingletonDelegate = new ServerConfigListener() {
    };

    public static final WebViewModule.Delegate webViewDelegate = new WebViewModule.Delegate() {
    };

    public static final UserModule.Delegate userDelegate = new UserModule.Delegate() {
    };

    public static final WeChatModule.Delegate weChatDelegate = new WeChatModule.Delegate() {
    };

    public static final ImageModule.Delegate imageDelegate = new ImageModule.Delegate() {
    };

    public static final QuestionModule.Delegate questionDelegate = new QuestionModule.Delegate() {
    };

    public static final AppDelegate appSingletonDelegate = new AppDelegate() {
    };

    private ModuleDelegates() {
    }
}
