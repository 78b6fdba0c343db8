package com.almefen.sledracing.box2dit.components;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import java.util.ArrayList;

import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;

/**
 * Fields shared by fixture shapes. category and bitmask become the Box2D collision filter category
 * and mask bits.
 */
public abstract class GameFixtureShape extends GameAbstractComponent {

	//- ----------------------------------------------------------------------------------------------------
	// VARIABLES
	//- ----------------------------------------------------------------------------------------------------

	// Variables (Read in from file)
	public float density;
	public float friction;
	public float restitution;
	public short                category;
	public short                bitmask;
	public boolean				sensor;


	// Variables (Created at runtime)
	public FixtureDef fixtureDef;
	public Fixture fixture;

	/**
	 * Vertex positions in pixels, relative to this shape's position.
	 */
	public ArrayList<GameVertex> vertices;

	//- ----------------------------------------------------------------------------------------------------
	// CONSTRUCTOR
	//- ----------------------------------------------------------------------------------------------------

	public GameFixtureShape(final GameAbstractComponent pParent) {
		super(pParent);

		// Init
		vertices = new ArrayList<GameVertex>();
	}


	//- ----------------------------------------------------------------------------------------------------
	// PRIVATE METHODS
	//- ----------------------------------------------------------------------------------------------------

	// Get all verts in this shape (in Box2D metres)
	protected Vector2[] getVerts() {

		// Get the number of vertices
		int lNumVerts = vertices.size();

		// An empty vertex list gives an empty array.
		Vector2[] verts = new Vector2[lNumVerts];

		// Offset of the vertex group (currently zero)
		Vector2 vertexGroupOffset = new Vector2();

		// Use the overall offset with the vertex offset to form a physics position in metres
		for (int i = 0; i < lNumVerts; i++) {
			// vertexGroupOffset is always zero here, so this equals position.x. For example,
			// position (64, 32) and vertex (16, -16) give (2.5, 0.5) m.
			float accountForTopLeftOffsetX = position.x - vertexGroupOffset.x;
			float vertexPositionWithTopLeftOffsetAccountedFor = vertices.get(i).position.x + accountForTopLeftOffsetX;
			float physicsCoordinates = vertexPositionWithTopLeftOffsetAccountedFor/PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
			float worldX = physicsCoordinates;
			float accountForTopLeftOffsetY=position.y - vertexGroupOffset.y;

			physicsCoordinates = (vertices.get(i).position.y + accountForTopLeftOffsetY)/PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
			float worldY = physicsCoordinates;


			verts[i] = new Vector2(worldX,worldY);



		}
		return verts;
	}

}
