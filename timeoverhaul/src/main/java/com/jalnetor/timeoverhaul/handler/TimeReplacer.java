/*
 * Computes a target time of day in ticks and pushes it into server worlds by rewriting their time.
 * getConvertedTime first asks the registered providers in list order, and only if none answers
 * does it derive time from the real clock or from elapsed run time. applyTime filters by
 * dimension, ignores small drifts and turns the queried game rule off before setting the time.
 * Server start, world load and the two tick handlers all follow this compute-then-apply sequence,
 * with the tick handlers throttled by a counter.
 */
package com.jalnetor.timeoverhaul.handler;

import com.jalnetor.timeoverhaul.api.ITimeOverrideProvider;
import com.jalnetor.timeoverhaul.common.TimeOverhaul;
import com.jalnetor.timeoverhaul.config.TimeOverhaulConfig;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.GameRules;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.server.FMLServerStartingEvent;
import net.minecraftforge.fml.server.ServerLifecycleHooks;

/**
 * 核心时间控制类：负责Minecraft世界的时间管理与同步
 * 功能包括：
 * 1. 支持现实时间与游戏内时间同步
 * 2. 自定义时间流逝速度
 * 3. 多维度时间同步
 * 4. 允许第三方模组通过注册自定义时间逻辑
 */
@Mod.EventBusSubscriber(modid = TimeOverhaul.modid)
public class TimeReplacer {
    // 记录模组加载时的系统时间戳（毫秒），作为自定义时间计算的基准点
    private static final long CUSTOM_TIME_REFERENCE = System.currentTimeMillis();

    /**
     * 第三方时间提供者列表：
     * 允许其他模组通过 ITimeOverrideProvider 接口注册自定义时间逻辑。
     * 优先级高于默认时间计算逻辑。
     */
    private static final List<ITimeOverrideProvider> overrideProviders = new ArrayList<>();

    /**
     * 注册时间提供者
     * @param provider 实现 ITimeOverrideProvider 接口的时间逻辑提供者
     */
    public static void registerTimeOverride(ITimeOverrideProvider provider) {
        // Providers are appended in call order and duplicates are kept, so that order is also
        // their priority.
        overrideProviders.add(provider);
    }

    /**
     * 获取转换后的目标时间（核心逻辑）
     * @param world 当前处理的世界（可能为null，例如服务器初始化阶段）
     * @return 目标时间值（游戏刻，24000刻=1个MC日）
     */
    private static long getConvertedTime(ServerWorld world) {
        // 遍历所有注册的时间提供者，尝试获取时间
        for (ITimeOverrideProvider provider : overrideProviders) {
            // 若提供者返回有效时间，立即返回该值（优先第三方逻辑）
            Optional<Long> override = provider.overrideTime(world);
            // The first provider returning a value wins, and later providers are not consulted.
            if (override.isPresent()) {
                return override.get();
            }
        }

        // 若所有提供者均返回空，使用默认时间计算逻辑
        if (TimeOverhaulConfig.COMMON.useRealTime.get()) {
            // 现实时间模式：根据用户设置的UTC偏移量调整时区
            int offset = TimeOverhaulConfig.COMMON.customUTCOffset.get();
            // With an offset of 8 and a UTC time of 16:00, the shifted time is 00:00, giving 0
            // seconds into the day.
            ZonedDateTime now = ZonedDateTime.now(ZoneId.of("UTC")).plusHours(offset);

            // 计算从当日0点到当前时间的总秒数
            int secondsInDay = now.toLocalTime().toSecondOfDay();

            // 将真实时间折算为游戏内时间刻
            // 原理：86400秒=1天=24000刻 → 每3.6真实秒=1刻
            // 应用视觉偏移量调整起始点，并取模24000保证循环
            int visualOffset = TimeOverhaulConfig.COMMON.realTimeVisualOffset.get();
            // At 12:00, 43200 s / 3.6 = 12000 ticks; with a visual offset of 18000 this gives
            // 30000 % 24000 = 6000.
            return (int) ((secondsInDay / (86400.0 / 24000.0) + visualOffset) % 24000);

        } else {
            // 自定义时间模式：根据流逝速度和基准点计算时间
            long duration = System.currentTimeMillis() - CUSTOM_TIME_REFERENCE; // 模组运行时长（毫秒）
            // Going by the formula below, this value is ticks gained per real day of run time.
            long customSpeed = TimeOverhaulConfig.COMMON.customTimeSpeed.get();   // 用户设置的倍速

            // 公式：总刻数 = (运行时长 * 倍速) / 每真实天毫秒数(86,400,000 ms)
            long totalTicks = (duration * customSpeed) / 86400000L;

            // After one hour (3,600,000 ms) at a speed of 24000: 3,600,000 × 24000 / 86,400,000 =
            // 1000 ticks. The integer division drops any partial tick.
            return totalTicks % 24000; // 限制在0-23999范围内
        }
    }

    /**
     * 应用目标时间到指定世界
     * @param world 目标世界
     * @param desiredTime 期望设置的时间（游戏刻）
     */
    private static void applyTime(ServerWorld world, long desiredTime) {
        // 获取当前世界唯一标识（用于维度过滤和日志）
        String dimId = world.func_234923_W_().func_240901_a_().toString();

        // 检查该维度是否允许时间同步：
        // 1. 全局同步开关关闭 且 2. 该维度不在白名单内 → 跳过
        if (!TimeOverhaulConfig.COMMON.syncAllDimensions.get() &&
                !TimeOverhaulConfig.COMMON.syncedDimensions.get().contains(dimId)) {
            // Dimensions excluded here keep their own clock untouched.
            return;
        }

        // 计算当前时间与期望时间的偏差
        long currentTime = world.func_72820_D() % 24000; // 当前时间（0-23999）
        // The distance is taken directly between the two values and does not wrap around the 24000
        // boundary.
        long diff = Math.abs(currentTime - desiredTime);

        // 阈值逻辑：仅当偏差不小于1刻且不小于容忍值（120刻）时才修改
        if (diff < 1 || diff < 120) return;

        /* 修改游戏规则：若日光循环开启则将其关闭（避免时间自然流逝） */
        GameRules gameRules = world.func_73046_m().func_200252_aR();
        // The rule is only written when it is currently true, so later calls that find it false
        // skip the write.
        if (gameRules.func_223586_b(GameRules.field_223607_j)) {
            gameRules.func_223585_a(GameRules.field_223607_j)
                    .func_223570_a(false, world.func_73046_m());
        }

        // 设置新的世界时间
        world.func_241114_a_(desiredTime);

        // 输出调试日志（需配置启用）
        if (TimeOverhaulConfig.COMMON.enableLogger.get()) {
            // Logging happens only when a time change was actually applied.
            TimeOverhaul.LOGGER.info("Synced time in " + dimId + " to: " + desiredTime);
        }
    }

    // 服务器启动事件：同步所有现有世界的时间
    @SubscribeEvent
    public static void onServerStart(FMLServerStartingEvent event) {
        MinecraftServer server = event.getServer();
        // A null world is passed, so providers must handle it; the single value is shared by every
        // world.
        long desiredTime = getConvertedTime(null); // 初始化阶段传入null

        // 遍历所有维度世界，逐个应用时间
        for (ServerWorld world : server.func_212370_w()) {
            // Each world still goes through the dimension filter and the drift threshold in
            // applyTime.
            applyTime(world, desiredTime);
        }
    }

    // 世界加载事件：同步新加载世界的时间
    @SubscribeEvent
    public static void onWorldLoad(WorldEvent.Load event) {
        // Client-side worlds are not ServerWorld and are skipped.
        if (!(event.getWorld() instanceof ServerWorld)) return;
        ServerWorld world = (ServerWorld) event.getWorld();

        // 获取时间（可能应用第三方逻辑）
        long desiredTime = getConvertedTime(world);
        // A freshly loaded world is aligned at once instead of waiting for the next interval.
        applyTime(world, desiredTime);
    }

    /**
     * 服务器定时任务：定期同步所有世界时间
     */
    public static class ServerTickHandler {
        private int tickCounter = 0; // 计数器：控制执行频率

        @SubscribeEvent
        public void onServerTick(TickEvent.ServerTickEvent event) {
            // 仅在Tick结束阶段执行（避免重复触发）
            if (event.phase != TickEvent.Phase.END) return;

            // 计数器取模：用户配置值 = 100 → 每100刻（5秒）同步一次（如果是2刻就是0.1s）
            tickCounter = (tickCounter + 1) % TimeOverhaulConfig.COMMON.syncIntervalTicks.get();
            // With an interval of 100, the counter runs 1…99 and then 0, so the sync happens on
            // every 100th end-phase tick.
            if (tickCounter != 0) return;

            // 获取服务器实例并同步所有世界
            MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
            // The time is computed once per run and applied to all worlds.
            long desiredTime = getConvertedTime(null);

            for (ServerWorld world : server.func_212370_w()) {
                applyTime(world, desiredTime);
            }
        }
    }

    /**
     * 世界定时任务：定期同步单个世界时间
     */
    public static class WorldTickHandler {
        /**
         * This one counter is advanced by the tick events of every world, so the interval is
         * counted across all worlds together, and only the world whose tick reaches zero gets
         * synced.
         */
        private int tickCounter = 0; // 计数器：控制执行频率

        @SubscribeEvent
        public void onWorldTick(TickEvent.WorldTickEvent event) {
            // 仅在服务器端 + Tick结束阶段执行
            if (event.phase != TickEvent.Phase.END ||
                    event.world.field_72995_K ||
                    !(event.world instanceof ServerWorld)) {
                return;
            }

            // 计数器取模：按用户配置的频率同步
            tickCounter = (tickCounter + 1) % TimeOverhaulConfig.COMMON.syncIntervalTicks.get();
            if (tickCounter != 0) return;

            // 获取当前世界并应用时间
            ServerWorld world = (ServerWorld) event.world;
            // Unlike the server handler, this passes the concrete world, so providers can answer
            // per dimension.
            long desiredTime = getConvertedTime(world);
            applyTime(world, desiredTime);
        }
    }
}
