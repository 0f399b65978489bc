package com.belvevik.road.racing.Actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;

/**
 * Draws the x,y + u,v meshes of RoadBG and RoadSurface (attributes "a_position", "a_texCoords")
 * under GLES 2 the way the GLES 1 fixed pipeline drew them: with the batch's projection and
 * transform, and the texture bound on unit 0, untinted.
 */
class MeshShader extends ShaderProgram {
    /**
     * Reused on every bind, so binding allocates nothing.
     */
    private final Matrix4 projTrans = new Matrix4();

    MeshShader() {
        // There is no colour attribute or tint uniform, so the batch colour has no effect on these
        // meshes. Compile errors do not throw here; isCompiled() and getLog() report them.
        super("attribute vec4 a_position;\n"
                        + "attribute vec2 a_texCoords;\n"
                        + "uniform mat4 u_projTrans;\n"
                        + "varying vec2 v_texCoords;\n"
                        + "void main() {\n"
                        + "    v_texCoords = a_texCoords;\n"
                        + "    gl_Position = u_projTrans * a_position;\n"
                        + "}\n",
                "#ifdef GL_ES\n"
                        + "precision mediump float;\n"
                        + "#endif\n"
                        + "varying vec2 v_texCoords;\n"
                        + "uniform sampler2D u_texture;\n"
                        + "void main() {\n"
                        + "    gl_FragColor = texture2D(u_texture, v_texCoords);\n"
                        + "}\n");
    }

    /**
     * Binds this shader in the middle of the batch's drawing. The batch is not flushed, as GLES 1
     * drew the meshes before the sprites still pending in it; rebind batch.getShader() afterwards.
     */
    void bind(Batch batch) {
        bind();
        // The product is built in projTrans, so the batch's own matrices stay unchanged.
        setUniformMatrix("u_projTrans", projTrans.set(batch.getProjectionMatrix()).mul(batch.getTransformMatrix()));
        // The sampler reads texture unit 0, so the mesh texture must be bound there.
        setUniformi("u_texture", 0);
    }
}
