/*
 * Plays the tile host against a watch tile service under Robolectric and turns what the service
 * returns into readable lines. request builds and creates the service, calls its tile method,
 * prints the layout tree, then asks for resources using the version that tile reported and prints
 * one line per image. After that it destroys the service and appends any update requests that were
 * recorded. The two calls have to happen in that order, because the resources request carries the
 * tile's resources version.
 */
package com.samsung.android.calendar;

import android.content.Context;

import com.google.common.util.concurrent.ListenableFuture;

import org.robolectric.Robolectric;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import tiles.ExtraValue;
import tiles.Image;
import tiles.ImageResource;
import tiles.ImageResourceSet;
import tiles.Layout;
import tiles.LayoutElement;
import tiles.Modifiers;
import tiles.Resources;
import tiles.ResourcesRequest;
import tiles.Text;
import tiles.Tile;
import tiles.TileRequest;
import tiles.TileResources;

/** The tile host's side of a watch tile: asks the tile service for its tile and resources, and prints them. */
final class TileSteps {
    private TileSteps() {
    }

    /** Asks the tile service for its tile, as the tile host does; returns its layout and images as lines. */
    static List<String> request(Context app, String serviceClass) throws Exception {
        // create() runs the service's onCreate before either request reaches it, as a bound host
        // would see it.
        android.app.Service service = Robolectric.buildService(
                Class.forName(serviceClass).asSubclass(android.app.Service.class)).create().get();
        // The method is looked up by reflection on the concrete class. It may be declared on a
        // base class or be protected, which is what find handles.
        Method onTile = find(service.getClass(), "onTileRequest", TileRequest.class);
        @SuppressWarnings("unchecked")
        Tile tile = ((ListenableFuture<Tile>) onTile.invoke(service, new TileRequest())).get(20, TimeUnit.SECONDS);
        List<String> lines = new ArrayList<>();
        // The header line looks like "TILE resources=<version> fresh=<n>ms".
        lines.add("TILE resources=" + tile.getResourcesVersion() + " fresh=" + tile.getFreshnessIntervalMillis() + "ms");
        print(tile.getTimelineEntry().getTimeline().getLayout().getRoot(), "  ", lines);
        Method onResources = find(service.getClass(), "onResourcesRequest", ResourcesRequest.class);
        // The request names the version the tile just gave, so the service is asked for the
        // resources matching that tile.
        Object resources = ((ListenableFuture<?>) onResources.invoke(service,
                new ResourcesRequest(tile.getResourcesVersion(), null))).get(20, TimeUnit.SECONDS);
        // The reply comes in one of two shapes. Resources maps each id to a set, giving one line
        // per image in the set. TileResources maps each id to a single image. Any other type fails
        // the cast in the else branch.
        if (resources instanceof Resources) {
            for (Map.Entry<String, ImageResourceSet> set : ((Resources) resources).getIdToImageMapping().entrySet()) {
                for (ImageResource image : set.getValue().getImages()) lines.add(image(app, set.getKey(), image));
            }
        } else {
            for (Map.Entry<String, ImageResource> image : ((TileResources) resources).getIdToImageMapping().entrySet()) {
                lines.add(image(app, image.getKey(), image.getValue()));
            }
        }
        // The service is destroyed only after both requests, so its future work finishes first.
        service.onDestroy();
        // Each entry that takeRequested returns adds one "UPDATE asked by" line after the image
        // lines.
        for (String asked : tiles.TileUpdateRequester.takeRequested()) lines.add("UPDATE asked by " + asked);
        return lines;
    }

    /**
     * An inline image prints as its pixel size, such as " inline 48x48". Otherwise it prints the
     * entry name of its resource id, looked up in the app's resources.
     */
    private static String image(Context app, String id, ImageResource image) {
        return "IMAGE " + id + (image.getInlineResource() != null
                ? " inline " + image.getInlineResource().getWidthPx() + "x" + image.getInlineResource().getHeightPx()
                : " res=" + app.getResources().getResourceEntryName(image.getResourceId()));
    }

    /**
     * Walks from the given class up through its superclasses and returns the first declaration
     * found, so the most derived one wins. It throws NoSuchMethodException carrying only the name
     * once Object's superclass, null, is reached.
     */
    private static Method find(Class<?> type, String name, Class<?> parameter) throws NoSuchMethodException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod(name, parameter);
                m.setAccessible(true);
                return m;
            } catch (NoSuchMethodException e) {
                // look further up
            }
        }
        throw new NoSuchMethodException(name);
    }

    /**
     * Prints depth-first. Each nesting level adds two spaces of indent. Every Layout prints as
     * "Column", whatever its kind, and any other element falls back to its toString.
     */
    private static void print(LayoutElement element, String indent, List<String> lines) {
        if (element instanceof Layout) {
            Layout layout = (Layout) element;
            lines.add(indent + "Column" + tap(layout.getModifiers()));
            for (LayoutElement child : layout.getContents()) print(child, indent + "  ", lines);
        } else if (element instanceof Text) {
            lines.add(indent + "Text \"" + ((Text) element).getText() + "\"");
        } else if (element instanceof Image) {
            lines.add(indent + "Image " + ((Image) element).getResourceId() + tap(((Image) element).getModifiers()));
        } else {
            lines.add(indent + element);
        }
    }

    /**
     * Null modifiers give an empty string. With a description "Open" and a click opening class X
     * with extra k=v, the result is ` "Open" [tap opens X k=v]`.
     */
    private static String tap(Modifiers modifiers) {
        StringBuilder out = new StringBuilder();
        if (modifiers != null && modifiers.getSemantics() != null) {
            out.append(" \"").append(modifiers.getSemantics().getDescription()).append('"');
        }
        if (modifiers != null && modifiers.getClickable() != null) {
            var activity = modifiers.getClickable().getOnClick().getAndroidActivity();
            out.append(" [tap opens ").append(activity.getClassName());
            for (Map.Entry<String, ExtraValue> extra : activity.getKeyToExtraMapping().entrySet()) {
                out.append(' ').append(extra.getKey()).append('=').append(extra.getValue().getValue());
            }
            out.append(']');
        }
        return out.toString();
    }
}
