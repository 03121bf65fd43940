/*
 * Builds and holds the pages of a debug panel. Each CommandPage has a title and a list of
 * CommandGroups, and each group's initData fills it with switch, pair, text, title and blank
 * commands. These describe settings, package details, memory, manifest meta-data, the plugin list
 * and ad switches. The singleton's constructor registers two pages. Other code adds more through
 * addCommandPage, which merges groups into an existing page with the same title, or through
 * addCommandGroup, which appends a group to a page by index. Switch callbacks change live App
 * state and persist the choice in SettingConfig.
 */
package com.jalnoren.plugin.debugsystem.manage;

import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.debug.CommandGroup;
import com.jalnoren.debug.CommandPage;
import com.jalnoren.debug.command.BlankCommand;
import com.jalnoren.debug.command.PairCommand;
import com.jalnoren.debug.command.SwitchCommand;
import com.jalnoren.debug.command.TextCommand;
import com.jalnoren.debug.command.TitleCommand;
import com.jalnoren.managers.PluginManager;
import com.jalnoren.plugin.debugsystem.config.SettingConfig;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.plugins.pao.AdManagerPao;
import com.jalnoren.utils.PayUtil;
import com.jalnoren.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class CommandManager {

    /**
     * Pages in the order they were added. addCommandGroup uses this order for its index.
     */
    private List<CommandPage> commandPages = new ArrayList<>();
    private static CommandManager instance;

    /**
     * The first call builds the instance, and with it both built-in pages.
     */
    public static CommandManager getInstance() {
        if (instance == null) {
            synchronized (CommandManager.class) {
                if (instance == null) {
                    instance = new CommandManager();
                }
            }
        }
        return instance;
    }

    private CommandManager() {
        // Both pages exist as soon as getInstance first returns.
        initAppInfoPage();
    }

    private void initAppInfoPage() {
        addCommandPage(new CommandPage.Builder("应用信息")
                .addCommandGroup(createSettingCommandGroup())
                .addCommandGroup(createBasicInfoCommandGroup())
                .addCommandGroup(createPermissionInfoCommandGroup())
                .addCommandGroup(createMetaDataCommandGroup())
                .addCommandGroup(createSwitchCommandGroup())
                .build());

        // A different title from the first page, so addCommandPage keeps it as a separate second
        // page.
        addCommandPage(new CommandPage.Builder("插件功能")
                .addCommandGroup(createPluginCommandGroup())
                .build());
    }

    private CommandGroup createSettingCommandGroup() {
        return new CommandGroup() {// 设置相关的开关项
            @Override
            public void initData() {
                setTitle("配置信息");
                // The DEBUG meta-data flag decides which single override switch appears. Debug
                // builds get force-release and release builds get force-debug. Bundle.getBoolean
                // returns false for a missing key, which selects the force-debug branch.
                if (App.get().METADATA.getBoolean("DEBUG")) {// debug项目显示切换正式模式
                    addCommand(new SwitchCommand("强制正式模式", "开启后应用强制变为正式应用，请求网络变更为正式网络。", new SwitchCommand.Callback() {
                        @Override
                        public boolean getValue() {
                            return SettingConfig.getInstance().isOpenReleaseModel();// 正式模式
                        }

                        @Override
                        public void changeSwitch(boolean isOpen) {
                            // Turning the switch off restores the manifest value. For example,
                            // with DEBUG true, on sets debug to false and off sets it back to
                            // true.
                            if (isOpen) {// 正式模式
                                App.get().debug = false;
                            } else {
                                App.get().debug = App.get().METADATA.getBoolean("DEBUG");//重置为默认的debug
                            }
                            // The runtime flag is changed first, then the choice is saved in
                            // SettingConfig.
                            SettingConfig.getInstance().setOpenReleaseModel(isOpen);// 正式模式
                        }
                    }));
                } else {// release项目显示切换测试功能
                    addCommand(new SwitchCommand("强制测试模式", "开启后应用强制变为测试应用，请求网络变更为测试网络。", new SwitchCommand.Callback() {
                        @Override
                        public boolean getValue() {
                            return SettingConfig.getInstance().isOpenDebugModel();//测试模式
                        }

                        @Override
                        public void changeSwitch(boolean isOpen) {
                            // Mirror of the branch above. On a release build, on sets debug to
                            // true and off restores the manifest value, which is false.
                            if (isOpen) {// 测试模式
                                App.get().debug = true;
                            } else {
                                App.get().debug = App.get().METADATA.getBoolean("DEBUG");//重置为默认的debug
                            }
                            SettingConfig.getInstance().setOpenDebugModel(isOpen);//测试模式
                        }
                    }));
                }

                // The log switches read their state from App.getDebugConfig. They write it both to
                // SettingConfig, which persists it, and to the debug config, which applies it at
                // once.
                addCommand(new SwitchCommand("应用日志", "开启后在控制台显示应用日志，关闭可减少内存消耗。", new SwitchCommand.Callback() {
                    @Override
                    public boolean getValue() {
                        return App.getDebugConfig().isOpenAppLog();
                    }

                    @Override
                    public void changeSwitch(boolean isOpen) {
                        SettingConfig.getInstance().setOpenAppLog(isOpen);
                        App.getDebugConfig().setOpenAppLog(isOpen);
                    }
                }));

                addCommand(new SwitchCommand("经分日志", "开启后在控制台显示经分日志，关闭可减少内存消耗。", new SwitchCommand.Callback() {
                    @Override
                    public boolean getValue() {
                        return App.getDebugConfig().isOpenAiolosLog();
                    }

                    @Override
                    public void changeSwitch(boolean isOpen) {
                        SettingConfig.getInstance().setOpenAiolosLog(isOpen);
                        App.getDebugConfig().setOpenAiolosLog(isOpen);
                    }
                }));

                addCommand(new SwitchCommand("友盟日志", "开启后在控制台显示友盟日志，关闭可减少内存消耗。", new SwitchCommand.Callback() {
                    @Override
                    public boolean getValue() {
                        return App.getDebugConfig().isOpenUmengLog();
                    }

                    @Override
                    public void changeSwitch(boolean isOpen) {
                        SettingConfig.getInstance().setOpenUmengLog(isOpen);
                        App.getDebugConfig().setOpenUmengLog(isOpen);
                    }
                }));

                // The network and game log switches write only SettingConfig. No App runtime state
                // is touched here.
                addCommand(new SwitchCommand("网络日志", "开启后在控制台可查看网络请求情况，关闭可减少内存消耗。", new SwitchCommand.Callback() {
                    @Override
                    public boolean getValue() {
                        return SettingConfig.getInstance().isOpenHttpLogListener();
                    }

                    @Override
                    public void changeSwitch(boolean isOpen) {
                        SettingConfig.getInstance().setOpenHttpLogListener(isOpen);
                    }
                }));

                addCommand(new SwitchCommand("游戏日志", "开启后在控制台游戏日志中查看Unity3d发送的日志信息。", new SwitchCommand.Callback() {
                    @Override
                    public boolean getValue() {
                        return SettingConfig.getInstance().isOpenGameLog();
                    }

                    @Override
                    public void changeSwitch(boolean isOpen) {
                        SettingConfig.getInstance().setOpenGameLog(isOpen);
                    }
                }));

            }
        };
    }

    private CommandGroup createBasicInfoCommandGroup() {
        return new CommandGroup() {// 基础信息组
            @Override
            public void initData() {
                setTitle("基础信息");
                // dip2Px converts the width from density-independent units to pixels for the
                // current screen.
                setWidth(UIUtil.dip2Px(240));
                try {
                    // Flags 0 asks for basic package data only. If this lookup throws, none of
                    // this group's commands are added, and the exception is only printed.
                    PackageInfo info = App.get().getPackageManager().getPackageInfo(App.get().getPackageName(), 0);
                    ApplicationInfo applicationInfo = info.applicationInfo;
                    addCommand(new TitleCommand("应用信息"));
                    // loadLabel returns a CharSequence, so String.valueOf turns it into the
                    // display string.
                    addCommand(new PairCommand("名称", String.valueOf(applicationInfo.loadLabel(App.get().getPackageManager()))));
                    addCommand(new PairCommand("包名", App.get().getPackageName()));
                    addCommand(new PairCommand("渠道", App.get().channel));
                    addCommand(new PairCommand("版本", String.valueOf(info.versionCode)));
                    addCommand(new PairCommand("版本号", info.versionName));
                    // A Callback row is computed each time it is read, so it shows the paid state
                    // at that moment, not when the group was built. Rows given a plain string are
                    // fixed at initData time.
                    addCommand(new PairCommand("是否付费", new PairCommand.Callback() {
                        @Override
                        public String getValue() {
                            return AccountPao.isPaid() ? "是" : "否";
                        }
                    }));
                    addCommand(new PairCommand("模式", new PairCommand.Callback() {
                        @Override
                        public String getValue() {
                            return App.get().debug ? "测试" : "正式";
                        }
                    }));

                    addCommand(new BlankCommand());

                    addCommand(new TitleCommand("设备信息"));
                    addCommand(new PairCommand("手机型号", UIUtil.getDeviceManufacturer()));

                    addCommand(new BlankCommand());

                    addCommand(new TitleCommand("内存信息"));
                    Runtime runtime = Runtime.getRuntime();
                    // Bytes are turned into whole megabytes by integer division. For example,
                    // 536870912 / 1024 / 1024 = 512 gives "512M", and a fraction such as 1.9 MB
                    // shows as "1M".
                    addCommand(new PairCommand("最大可用内存", runtime.maxMemory() / 1024 / 1024 + "M"));
                    addCommand(new PairCommand("当前可用内存", runtime.totalMemory() / 1024 / 1024 + "M"));
                    addCommand(new PairCommand("当前空闲内存", runtime.freeMemory() / 1024 / 1024 + "M"));
                    // The used figure is total minus free, read once when initData runs.
                    addCommand(new PairCommand("当前已使用内存", (runtime.totalMemory() - runtime.freeMemory()) / 1024 / 1024 + "M"));

                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    private CommandGroup createPermissionInfoCommandGroup() {// 应用配置信息
        return new CommandGroup() {
            @Override
            public void initData() {
                setTitle("应用配置信息");
                setWidth(UIUtil.dip2Px(370));

                PackageManager pm = App.get().getPackageManager();
                String pkgName = App.get().getPackageName();
                // Each section has its own try block, so a failure in one still leaves the
                // sections after it. A section title is added only when its list is non-empty.
                try {
                    PackageInfo pkgInfo = pm.getPackageInfo(App.get().packName, PackageManager.GET_PERMISSIONS);
                    String[] permissions = pkgInfo.requestedPermissions;
                    // requestedPermissions is null when the package declares no permissions. In
                    // that case neither the title nor any rows are added.
                    if (permissions != null && permissions.length != 0) {
                        addCommand(new TitleCommand("权限信息"));
                        for (String permission : permissions) {
                            addCommand(new TextCommand(permission));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    PackageInfo pkgInfo = pm.getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);
                    final ActivityInfo[] activityInfos = pkgInfo.activities;
                    if (activityInfos != null && activityInfos.length != 0) {
                        addCommand(new TitleCommand("activity信息"));
                        for (ActivityInfo activityInfo : activityInfos) {
                            addCommand(new TextCommand(activityInfo.name));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    PackageInfo pkgInfo = pm.getPackageInfo(pkgName, PackageManager.GET_RECEIVERS);
                    // PackageManager describes receivers with ActivityInfo too, so name here is
                    // the receiver class name.
                    final ActivityInfo[] receiversInfos = pkgInfo.receivers;
                    if (receiversInfos != null && receiversInfos.length != 0) {
                        addCommand(new TitleCommand("broadcastreceiver信息"));
                        for (ActivityInfo receiversInfo : receiversInfos) {
                            addCommand(new TextCommand(receiversInfo.name));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    private CommandGroup createMetaDataCommandGroup() {
        return new CommandGroup() {// MetaData信息
            @Override
            public void initData() {
                setTitle("MetaData");
                setWidth(UIUtil.dip2Px(200));
                try {
                    ApplicationInfo info = App.get().getPackageManager()
                            .getApplicationInfo(App.get().getPackageName(), PackageManager.GET_META_DATA);
                    Bundle bundle = info.metaData;
                    // Each manifest meta-data entry becomes one row of key and
                    // String.valueOf(value). For example, a boolean true shows as "true" and a
                    // null value as "null". Any exception is printed, and rows added before it
                    // remain.
                    for (String key : bundle.keySet()) {
                        Object value = bundle.get(key);
                        addCommand(new PairCommand(key, String.valueOf(value)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }


    private CommandGroup createPluginCommandGroup() {
        return new CommandGroup() {
            @Override
            public void initData() {
                setTitle("组件信息");
                setWidth(UIUtil.dip2Px(260));

                addCommand(new TitleCommand("插件列表"));
                // Only the keys of the plugin map are listed, in the order that map iterates them.
                for (String key : PluginManager.get().getPlugins().keySet()) {
                    addCommand(new TextCommand(key));
                }

            }
        };
    }

    private CommandGroup createSwitchCommandGroup() {
        return new CommandGroup() {// 开关信息
            @Override
            public void initData() {
                setTitle("开关信息");
                setWidth(UIUtil.dip2Px(200));
                // These rows read the ad switches each time they are shown and display 开 or 关.
                addCommand(new PairCommand("mv内左侧推荐", new PairCommand.Callback() {
                    @Override
                    public String getValue() {
                        return AdManagerPao.isMediaMvReOpen() ? "开" : "关";
                    }
                }));
                addCommand(new PairCommand("左下角推荐", new PairCommand.Callback() {
                    @Override
                    public String getValue() {
                        return AdManagerPao.isMediaWelcomReOpen() ? "开" : "关";
                    }
                }));
                addCommand(new PairCommand("banner", new PairCommand.Callback() {
                    @Override
                    public String getValue() {
                        return AdManagerPao.isMediaBannerOpen() ? "开" : "关";
                    }
                }));
                addCommand(new PairCommand("banner关闭广告按钮开关", new PairCommand.Callback() {
                    @Override
                    public String getValue() {
                        return PayUtil.INSTANCE.isPayOpen() ? "开" : "关";
                    }
                }));
            }
        };
    }

    /**
     * If a page with an equal title already exists (TextUtils.equals, so two null titles match),
     * every group of the new page is appended to it and the passed page object is not stored. For
     * example, adding another "插件功能" page adds its groups to the second page instead of creating a
     * third.
     */
    public void addCommandPage(CommandPage commandPage) {
        boolean isCombination = false;
        for (CommandPage item : commandPages) {
            if (TextUtils.equals(item.getTitle(), commandPage.getTitle())) {
                for (CommandGroup commandGroup : commandPage.getGroups()) {
                    item.addGroup(commandGroup);
                }
                isCombination = true;
                // Only the first matching page receives the groups. Titles stay unique as long as
                // every page is added through this method.
                break;
            }
        }

        if (!isCombination) {
            commandPages.add(commandPage);
        }
    }

    public void addCommandGroup(int index, CommandGroup commandGroup) {
        // An index at or beyond the size is ignored silently. A negative index passes this check
        // and makes get throw, so callers must pass a value of zero or more.
        if (index < commandPages.size()) {
            CommandPage commandPage = commandPages.get(index);
            commandPage.addGroup(commandGroup);
        }
    }

    public List<CommandPage> getCommandPages() {
        // Returns the live list, so changes the caller makes affect the manager directly.
        return commandPages;
    }

    public void setCommandPages(List<CommandPage> commandPages) {
        // Replaces the whole list without merging titles. Later addCommandPage calls check titles
        // only against the new list.
        this.commandPages = commandPages;
    }

}
