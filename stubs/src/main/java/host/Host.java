// Stand-in for the game and the mod loader: Minecraft 1.16.5 (a dedicated server, or a client with its integrated
// server) and Forge's loading of mods. It loads the mods given, starts the server, then runs console lines.
package host;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.block.BedBlock;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.command.CommandSource;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.GameRules;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.server.FMLServerStartingEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.server.ServerLifecycleHooks;

public class Host {
    public final MinecraftServer server = new MinecraftServer();
    public final ServerPlayerEntity player = new ServerPlayerEntity();
    private final CommandDispatcher<CommandSource> dispatcher = new CommandDispatcher<>();
    private int permissionLevel;

    /** Arguments: the mods' jars or class folders, and --client for a client; the working directory is the game's. */
    public static void main(String[] args) throws Exception {
        List<Path> mods = new ArrayList<>();
        for (String arg : args) {
            if (!arg.equals("--client")) mods.add(Paths.get(arg));
        }
        Host host = new Host(Paths.get(""), Arrays.asList(args).contains("--client"), mods);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            if (!line.trim().isEmpty()) host.exec(line.trim());
        }
    }

    public Host(Path gameDir, boolean client, List<Path> mods) throws Exception {
        FMLEnvironment.dist = client ? Dist.CLIENT : Dist.DEDICATED_SERVER;
        // The client's scaled window is fixed at 427 by 240 here, where the game takes it from the
        // real window and GUI scale.
        if (client) new Minecraft(427, 240);

        List<URL> urls = new ArrayList<>();
        for (Path mod : mods) urls.add(mod.toUri().toURL());
        ClassLoader loader = new URLClassLoader(urls.toArray(new URL[0]), Host.class.getClassLoader());
        List<Class<?>> classes = new ArrayList<>();
        for (Path mod : mods) {
            Path root = Files.isDirectory(mod) ? mod : FileSystems.newFileSystem(mod, (ClassLoader) null).getPath("/");
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                    String name = root.relativize(file).toString().replace(".class", "").replace('/', '.');
                    classes.add(Class.forName(name, false, loader));
                }
            }
        }
        Map<String, IEventBus> modBuses = new LinkedHashMap<>();
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod == null) continue;
            modBuses.put(mod.value(), new IEventBus());
            new FMLJavaModLoadingContext(mod.value(), gameDir.resolve("config"), modBuses.get(mod.value()));
            type.getConstructor().newInstance();
        }
        ModLoadingContext.loadConfigs();
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && modBuses.containsKey(subscriber.modid()) && Arrays.asList(subscriber.value()).contains(FMLEnvironment.dist)) {
                MinecraftForge.EVENT_BUS.register(Class.forName(type.getName(), true, loader));
            }
        }
        for (IEventBus modBus : modBuses.values()) {
            FMLCommonSetupEvent setup = new FMLCommonSetupEvent();
            modBus.post(setup);
            setup.work.forEach(Runnable::run);
        }

        for (String dimension : new String[] {"overworld", "the_nether", "the_end"}) {
            server.worlds.add(new ServerWorld(server, dimension));
        }
        player.field_70170_p = server.worlds.get(0);
        post(new RegisterCommandsEvent(dispatcher));
        for (ServerWorld world : server.worlds) post(new WorldEvent.Load(world));
        post(new FMLServerStartingEvent(server));
        ServerLifecycleHooks.currentServer = server;
        System.out.println("Started " + (client ? "a client" : "a server") + "; commands: tick N, time, op N, /COMMAND, use X Y Z BLOCK, stop");
    }

    public void exec(String line) {
        String[] words = line.split(" +");
        if (line.startsWith("/")) {
            try {
                dispatcher.execute(line.substring(1), new CommandSource(permissionLevel));
            } catch (CommandSyntaxException e) {
                System.out.println(e.getMessage());
            }
        } else if (words[0].equals("tick") && words.length == 2) {
            tick(Integer.parseInt(words[1]));
        } else if (words[0].equals("time")) {
            for (ServerWorld world : server.worlds) System.out.println(world.func_234923_W_() + " " + world.func_72820_D());
            System.out.println("doDaylightCycle " + server.func_200252_aR().func_223586_b(GameRules.field_223607_j));
        } else if (words[0].equals("op") && words.length == 2) {
            permissionLevel = Integer.parseInt(words[1]);
            System.out.println("permission level " + permissionLevel);
        } else if (words[0].equals("use") && words.length == 5) {
            BlockPos pos = new BlockPos(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
            // The block is placed just before the click, and its own use action never runs: only
            // whether the event was cancelled is reported, where the game would go on to run the
            // block's action after an uncancelled click.
            player.field_70170_p.blocks.put(pos, new BlockState(words[4].equals("bed") ? new BedBlock() : new Block()));
            PlayerInteractEvent.RightClickBlock event = new PlayerInteractEvent.RightClickBlock(player, pos);
            post(event);
            System.out.println(event.isCanceled() ? "cancelled, result " + event.getCancellationResult() : "not cancelled: the block's own action runs");
            System.out.println("spawn point: " + (player.spawnPos == null ? "none" : player.spawnDimension + " " + player.spawnPos));
            player.messages.forEach(System.out::println);
            player.messages.clear();
        } else {
            System.out.println("Unknown line: " + line);
        }
    }

    private void tick(int count) {
        for (int i = 0; i < count; i++) {
            post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
            for (ServerWorld world : server.worlds) {
                post(new TickEvent.WorldTickEvent(world, TickEvent.Phase.START));
                if (server.func_200252_aR().func_223586_b(GameRules.field_223607_j)) world.func_241114_a_(world.func_72820_D() + 1);
                post(new TickEvent.WorldTickEvent(world, TickEvent.Phase.END));
            }
            post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
            // Client ticks follow the server's in the same loop and thread, while the game runs
            // its client ticks on a thread apart from the integrated server.
            if (FMLEnvironment.dist.isClient()) {
                post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
                post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
            }
        }
        System.out.println("ticked " + count);
        // One overlay text event is posted after the whole batch of ticks, unlike the game, which
        // posts it for each rendered frame.
        if (FMLEnvironment.dist.isClient()) post(new RenderGameOverlayEvent.Text(new MatrixStack()));
    }

    private static void post(Event event) {
        MinecraftForge.EVENT_BUS.post(event);
    }
}
