// Stand-in host: loads the host content and the mod the way Forge does, once per JVM, and starts worlds.
package standin;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public final class Host {
	private static final String[] HOST_CONTENT = {
			"net.minecraft.world.item.Items",
			"net.p3pp3rf1y.sophisticatedbackpacks.init.ModBlocks",
			"net.p3pp3rf1y.sophisticatedbackpacks.init.ModItems",
			"vazkii.botania.common.item.BotaniaItems",
			"vazkii.botania.common.block.BotaniaBlocks",
			"vazkii.botania.common.crafting.BotaniaRecipeTypes"
	};
	public static final ResourceLocation VANILLA_TAB = ResourceLocation.withDefaultNamespace("ingredients");

	private static String modId;
	private static final List<Class<?>> MOD_CLASSES = new ArrayList<>();
	private static final Map<ResourceLocation, List<Item>> CREATIVE_TABS = new LinkedHashMap<>();
	private static FMLJavaModLoadingContext context;

	public static synchronized void load() {
		if (context != null)
			return;
		try {
			ClassLoader loader = Host.class.getClassLoader();
			for (String name : HOST_CONTENT)
				Class.forName(name, true, loader);
			ForgeRegistries.CREATIVE_MODE_TABS.register(VANILLA_TAB, new CreativeModeTab());

			URL modsToml = loader.getResource("META-INF/mods.toml");
			Config mods;
			try (Reader reader = new InputStreamReader(modsToml.openStream(), StandardCharsets.UTF_8)) {
				mods = new TomlParser().parse(reader);
			}
			modId = mods.<List<Config>>get("mods").get(0).get("modId");
			Path root = Path.of(modsToml.toURI()).getParent().getParent();
			try (Stream<Path> files = Files.walk(root)) {
				for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
					String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
					MOD_CLASSES.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, loader));
				}
			}

			context = new FMLJavaModLoadingContext();
			for (Class<?> type : MOD_CLASSES) {
				Mod mod = type.getAnnotation(Mod.class);
				if (mod != null && mod.value().equals(modId))
					type.getConstructor(FMLJavaModLoadingContext.class).newInstance(context);
			}
			// The stand-in loads as the single-player client does, so CLIENT subscribers are registered too.
			for (Class<?> type : MOD_CLASSES) {
				Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
				if (subscriber != null && subscriber.modid().equals(modId))
					(subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? context.getModEventBus() : MinecraftForge.EVENT_BUS).register(type);
			}

			// A single RegisterEvent stands for all registries here, where Forge posts one for
			// each registry.
			context.getModEventBus().post(new RegisterEvent());
			FMLCommonSetupEvent commonSetup = new FMLCommonSetupEvent();
			context.getModEventBus().post(commonSetup);
			commonSetup.runWork();
			context.getModEventBus().post(new FMLClientSetupEvent());
			for (ResourceLocation tab : ForgeRegistries.CREATIVE_MODE_TABS.getKeys()) {
				BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(ResourceKey.create(tab));
				context.getModEventBus().post(event);
				CREATIVE_TABS.put(tab, event.getEntries());
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (ReflectiveOperationException | URISyntaxException e) {
			throw new IllegalStateException("Could not load the mod", e);
		}
	}

	public static Level startWorld(Path worldDir) {
		load();
		for (Map.Entry<ModConfig.Type, ForgeConfigSpec> config : context.getConfigs().entrySet())
			if (config.getKey() == ModConfig.Type.SERVER)
				config.getValue().load(worldDir.resolve("serverconfig").resolve(modId + "-server.toml"));
		return new Level(false);
	}

	public static List<Class<?>> modClasses() {
		load();
		return MOD_CLASSES;
	}

	public static List<Item> creativeTab(ResourceLocation tab) {
		load();
		return CREATIVE_TABS.get(tab);
	}

	private Host() {
	}
}
