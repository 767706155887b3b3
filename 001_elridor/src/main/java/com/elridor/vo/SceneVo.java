/*
 * Describes a scene for the API: its id, name, related model and image ids, timestamps,
 * description and a set of face images. Construction always assigns a generated id, which
 * setSceneId can replace with another non-null id, and the Calendar constructor also stamps both
 * timestamps. The Swagger annotations expose only the id, name and images in the API docs and mark
 * the other fields hidden.
 */
package com.elridor.vo;

import com.elridor.guid.SceneId;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Calendar;
import java.util.Collection;
import java.util.LinkedHashSet;

@ApiModel("Scene information")
public class SceneVo {
    @ApiModelProperty("scene Id")
    private String sceneId;
    @ApiModelProperty("Scene name.")
    private String sceneName;
    @ApiModelProperty(hidden = true)
    private String modelId;
    @ApiModelProperty(hidden = true)
    private String imageId;
    @ApiModelProperty(hidden = true)
    private Calendar createTime;
    @ApiModelProperty(hidden = true)
    private Calendar modifyTime;
    @ApiModelProperty(hidden = true)
    private String description;
    @ApiModelProperty(hidden = true)
    private String liteModelId;
    /**
     * A LinkedHashSet keeps images in insertion order and drops any entry equal to one already
     * present; setFaceImages can swap in any Collection, after which these guarantees depend on
     * what was passed.
     */
    @ApiModelProperty("Images of the scene.")
    private Collection<FaceImageVo> faceImages = new LinkedHashSet<>();

    public SceneVo() {
        // Runs for both constructors, so every instance starts with an id even before setSceneId
        // is called.
        sceneId = SceneId.generateNewId();
    }

    /**
     * Both timestamps point to the same Calendar object, so changing one through its getter also
     * changes the other; pass a separate instance to setModifyTime when they must diverge.
     */
    public SceneVo(Calendar now) {
        this();
        createTime = now;
        modifyTime = now;
    }

    public String getSceneId() {
        return sceneId;
    }

    // A null id keeps the generated one
    public SceneVo setSceneId(String sceneId) {
        if (sceneId != null) {
            this.sceneId = sceneId;
        }
        return this;
    }

    public String getSceneName() {
        return sceneName;
    }

    public SceneVo setSceneName(String sceneName) {
        this.sceneName = sceneName;
        return this;
    }

    public String getModelId() {
        return modelId;
    }

    public SceneVo setModelId(String modelId) {
        this.modelId = modelId;
        return this;
    }

    public Collection<FaceImageVo> getFaceImages() {
        return faceImages;
    }

    public SceneVo setFaceImages(Collection<FaceImageVo> faceImages) {
        this.faceImages = faceImages;
        return this;
    }

    public String getImageId() {
        return imageId;
    }

    public SceneVo setImageId(String imageId) {
        this.imageId = imageId;
        return this;
    }

    public Calendar getCreateTime() {
        return createTime;
    }

    public SceneVo setCreateTime(Calendar createTime) {
        this.createTime = createTime;
        return this;
    }

    public Calendar getModifyTime() {
        return modifyTime;
    }

    public SceneVo setModifyTime(Calendar modifyTime) {
        this.modifyTime = modifyTime;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public SceneVo setDescription(String description) {
        this.description = description;
        return this;
    }

    public String getLiteModelId() {
        return liteModelId;
    }

    public SceneVo setLiteModelId(String liteModelId) {
        this.liteModelId = liteModelId;
        return this;
    }
}
