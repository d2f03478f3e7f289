/*
 * Rebuilds a loaded cockroach model as an animatable group. The named shapes from the loaded scene
 * are detached from its root and regrouped into three transform groups: left legs, right legs and
 * body. These groups sit under one parent roach group, which gets a fixed pose, a red directional
 * light and a behavior that drives the three part groups. Callers get back the finished roach
 * group and never see the original scene root.
 */
package com.solvovex.tutorials.java3d;

import com.sun.j3d.loaders.Scene;

import java.awt.Color;
import java.util.Map;

import javax.media.j3d.Behavior;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.Bounds;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.DirectionalLight;
import javax.media.j3d.Node;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Color3f;
import javax.vecmath.Vector3f;

public class CockroachBuilder {

	public static final TransformGroup getCockroach(Scene scene, Bounds bounds) {

		BranchGroup root = scene.getSceneGroup();
		Map<String, Shape3D> nameMap = scene.getNamedObjects();

		// removes original roach from the scene
		root.removeAllChildren();

		TransformGroup leftLegs = getLeftLegs(nameMap);
		TransformGroup rightLegs = getRightLegs(nameMap);
		TransformGroup body = getBody(nameMap);

		// Leg and body groups become children of the roach in this order, so its transform moves
		// all parts together.
		TransformGroup roach = getRoach(leftLegs, rightLegs, body);
		transformRoach(roach);
		addLights(roach);
		// Capability bits have to be set before the graph becomes live or compiled, so this runs
		// before the group is returned.
		enableTransformCapability(leftLegs, rightLegs, body, roach);
		// The parts array keeps the same left, right, body order used for the roach's children.
		addBehavior(new TransformGroup[] { leftLegs, rightLegs, body }, roach, bounds);

		return roach;
	}

	/**
	 * Looks up twelve right-side leg pieces by their names in the loaded model; each lookup's
	 * result is added as given.
	 */
	private static final TransformGroup getRightLegs(Map<String, Shape3D> nameMap) {

		TransformGroup rightLegs = new TransformGroup();
		rightLegs.addChild((Node) nameMap.get("ruplegf"));
		rightLegs.addChild((Node) nameMap.get("ruplegm"));
		rightLegs.addChild((Node) nameMap.get("ruplegr"));
		rightLegs.addChild((Node) nameMap.get("rmidlegf"));
		rightLegs.addChild((Node) nameMap.get("rmidlegm"));
		rightLegs.addChild((Node) nameMap.get("rmidlegr"));
		rightLegs.addChild((Node) nameMap.get("rlowlegf"));
		rightLegs.addChild((Node) nameMap.get("rlowlegm"));
		rightLegs.addChild((Node) nameMap.get("rlowlegr"));
		rightLegs.addChild((Node) nameMap.get("rfootf"));
		rightLegs.addChild((Node) nameMap.get("rfootm"));
		rightLegs.addChild((Node) nameMap.get("rfootr"));

		return rightLegs;
	}

	private static final TransformGroup getLeftLegs(Map<String, Shape3D> nameMap) {

		TransformGroup leftLegs = new TransformGroup();
		leftLegs.addChild((Node) nameMap.get("luplegf"));
		leftLegs.addChild((Node) nameMap.get("luplegm"));
		leftLegs.addChild((Node) nameMap.get("luplegr"));
		leftLegs.addChild((Node) nameMap.get("lmidlegf"));
		leftLegs.addChild((Node) nameMap.get("lmidlegm"));
		leftLegs.addChild((Node) nameMap.get("lmidlegr"));
		leftLegs.addChild((Node) nameMap.get("llowlegf"));
		leftLegs.addChild((Node) nameMap.get("llowlegm"));
		leftLegs.addChild((Node) nameMap.get("llowlegr"));
		leftLegs.addChild((Node) nameMap.get("lfootf"));
		leftLegs.addChild((Node) nameMap.get("lfootm"));
		leftLegs.addChild((Node) nameMap.get("lfootr"));

		return leftLegs;
	}

	private static final TransformGroup getBody(Map<String, Shape3D> nameMap) {

		TransformGroup body = new TransformGroup();
		body.addChild((Node) nameMap.get("antena"));
		body.addChild((Node) nameMap.get("antenar"));
		body.addChild((Node) nameMap.get("wing"));
		body.addChild((Node) nameMap.get("abdomen"));
		body.addChild((Node) nameMap.get("head"));
		body.addChild((Node) nameMap.get("prothorx"));
		body.addChild((Node) nameMap.get("eyes"));
		body.addChild((Node) nameMap.get("lpalp"));
		body.addChild((Node) nameMap.get("rpalp"));

		return body;
	}

	/**
	 * Wraps the given groups under one new parent in argument order; with no arguments it returns
	 * an empty group.
	 */
	private static final TransformGroup getRoach(TransformGroup... parts) {

		TransformGroup roach = new TransformGroup();

		for (TransformGroup part : parts) {
			roach.addChild(part);
		}

		return roach;
	}

	// lets the behavior change the transforms of the parts at runtime
	private static final void enableTransformCapability(TransformGroup... parts) {

		for (TransformGroup part : parts) {
			part.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
		}
	}

	private static final void transformRoach(TransformGroup roach) {

		Transform3D transform = new Transform3D();
		// rotY overwrites the matrix with a quarter turn about Y, then setTranslation changes only
		// the translation part and keeps that rotation. So the roach is turned 90 degrees and
		// placed 2 units down the negative Z axis.
		transform.rotY(Math.PI / 2);
		transform.setTranslation(new Vector3f(0f, 0f, -2f));
		roach.setTransform(transform);
	}

	private static final void addLights(TransformGroup roach) {

		Color3f lightColor = new Color3f(Color.RED);
		Vector3f lightDirection = new Vector3f(-1f, -1f, -1f);
		DirectionalLight light = new DirectionalLight(lightColor, lightDirection);

		// A default BoundingSphere has radius 1 at the origin, here the roach's local frame, so
		// only geometry near the roach is lit.
		Bounds influenceRegion = new BoundingSphere();
		light.setInfluencingBounds(influenceRegion);

		roach.addChild(light);
	}

	private static final void addBehavior(TransformGroup[] parts, TransformGroup roach, Bounds bounds) {

		Behavior behavior = new CockroachBehavior(parts);
		// The behavior is scheduled only while these bounds intersect the viewer's activation
		// region.
		behavior.setSchedulingBounds(bounds);
		roach.addChild(behavior);
	}
}
