/*
 * Builds the 3D scene: a canvas with a simple universe viewed from the nominal position, the
 * cockroach model loaded from the OBJ resource beside this class, and the animated roach group
 * from the builder attached under the model's own root.
 */
package com.solvovex.tutorials.java3d;

import com.sun.j3d.loaders.Scene;
import com.sun.j3d.loaders.objectfile.ObjectFile;
import com.sun.j3d.utils.universe.SimpleUniverse;

import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.vecmath.Point3d;

public class SceneControl {

	private final Canvas3D canvas;

	public SceneControl() throws Exception {

		canvas = new Canvas3D(SimpleUniverse.getPreferredConfiguration());
		SimpleUniverse universe = new SimpleUniverse(canvas);
		universe.getViewingPlatform().setNominalViewingTransform();

		// RESIZE scales the model into -1..1 about the origin.
		Scene scene = new ObjectFile(ObjectFile.RESIZE).load(getClass().getResource("cockroach.obj"));
		// The behavior is scheduled while the view is within these bounds.
		BoundingSphere bounds = new BoundingSphere(new Point3d(), 100);

		BranchGroup root = scene.getSceneGroup();
		root.addChild(CockroachBuilder.getCockroach(scene, bounds));
		// Attached last, so the whole tree, roach included, goes live in one step.
		universe.addBranchGraph(root);
	}

	public Canvas3D getCanvas() {
		return canvas;
	}
}
